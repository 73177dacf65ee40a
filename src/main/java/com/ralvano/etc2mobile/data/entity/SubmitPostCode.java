/*
 * Holds one successCode string given after submitting a mailing code.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 提交邮寄编码
 */
public class SubmitPostCode {
    public String successCode;
}
