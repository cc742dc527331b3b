/*
 * Pairs a boolean resultFlag with a Search_params payload holding Search_item entries; resultFlag
 * defaults to false and responseParams to null.
 */
package com.xh.caifupeixun.vo.search;

public class Search {
	private Search_params responseParams;
	private boolean resultFlag;
	public Search_params getResponseParams() {
		return responseParams;
	}
	public void setResponseParams(Search_params responseParams) {
		this.responseParams = responseParams;
	}
	public boolean isResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
}
