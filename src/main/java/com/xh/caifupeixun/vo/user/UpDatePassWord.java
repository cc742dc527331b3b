/*
 * Holds a boolean flag and an error message with plain accessors; the flag stays false until it is
 * set.
 */
package com.xh.caifupeixun.vo.user;

public class UpDatePassWord {
	private String errorMsg;
	private boolean resultFlag;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
}
