/*
 * One image, attachment or audio item in a feedback entry, with its content carried as a base64
 * string.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 *	 反馈列表的图片/附件/音频
 */
public class FeedbackFileInfo implements Serializable {

	public String fileType; 	//文件类型
	public String file;	//文件base64
	public String fileName;	//文件名

}
