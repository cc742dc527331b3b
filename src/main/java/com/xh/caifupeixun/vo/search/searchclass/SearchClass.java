/*
 * Has the same shape as Search, but its payload is SearchClass_params listing SearchClass_item
 * entries; an unset instance has resultFlag false and responseParams null.
 */
package com.xh.caifupeixun.vo.search.searchclass;

public class SearchClass {
	private SearchClass_params responseParams;
	private boolean resultFlag;
	public SearchClass_params getResponseParams() {
		return responseParams;
	}
	public void setResponseParams(SearchClass_params responseParams) {
		this.responseParams = responseParams;
	}
	public boolean isResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
}
