/*
 * Has the same shape as About but with a UserInfo payload: requestId is an int defaulting to 0,
 * and responseParams is null until set.
 */
package com.xh.caifupeixun.vo.user;

public class User {
	private int requestId;
	private UserInfo responseParams;
	
	public int getRequestId() {
		return requestId;
	}
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	public UserInfo getResponseParams() {
		return responseParams;
	}
	public void setResponseParams(UserInfo responseParams) {
		this.responseParams = responseParams;
	}

}
