/*
 * Response envelope for a feedback query, with an error message, an error code, a status flag and
 * the list of FeedbackInfo records.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class FeedbackList {

	private String errMsg;
	private String errorCode;
	private boolean status;

	/**
	 * Public and read directly, unlike the three status fields, which go through getters and
	 * setters.
	 */
	public List<FeedbackInfo> obj;


	public String getErrMsg() {
		return errMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public boolean isStatus() {
		return status;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
 }
