/*
 * Pairs resultFlag with a Messageparams payload through plain accessors; an unset instance reports
 * resultFlag false and responseParams null.
 */
package com.xh.caifupeixun.vo.task.message;

public class Message_class {
	private Messageparams responseParams;
	private boolean resultFlag;
	public Messageparams getResponseParams() {
		return responseParams;
	}

	public void setResponseParams(Messageparams responseParams) {
		this.responseParams = responseParams;
	}

	public boolean isResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}

}
