package com.ralvano.etc2mobile.data.entity;

/**
 * 取消预挂失信息
 */

public class CancelPreDralaRaInfo extends DralaRaInfo {
}
