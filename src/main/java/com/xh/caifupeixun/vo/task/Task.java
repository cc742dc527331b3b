/*
 * Pairs resultFlag with a TaskParams payload of counts and column lists; resultFlag is false and
 * responseParams null until their setters run.
 */
package com.xh.caifupeixun.vo.task;

public class Task {
	private TaskParams responseParams;
	private boolean resultFlag;
	
	public TaskParams getResponseParams() {
		return responseParams;
	}
	public void setResponseParams(TaskParams responseParams) {
		this.responseParams = responseParams;
	}
	public boolean isResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
	
	
}
