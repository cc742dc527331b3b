/*
 * Pairs a boolean resultFlag with a ResponseParams payload of problem and answer lists; until set,
 * resultFlag is false and responseParams null.
 */
package com.xh.caifupeixun.vo.question.questioninfo;

public class Questioninfo {
	private ResponseParams responseParams;
	private boolean resultFlag;
	public ResponseParams getResponseParams() {
		return responseParams;
	}

	public void setResponseParams(ResponseParams responseParams) {
		this.responseParams = responseParams;
	}

	public boolean isResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}

}
