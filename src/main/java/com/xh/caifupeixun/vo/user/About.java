/*
 * Pairs an int requestId with an AboutInfo payload; unlike the flag wrappers it has no resultFlag,
 * and requestId reads 0 until set.
 */
package com.xh.caifupeixun.vo.user;

public class About {
	private int requestId;
	private AboutInfo responseParams;

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public AboutInfo getResponseParams() {
		return responseParams;
	}

	public void setResponseParams(AboutInfo responseParams) {
		this.responseParams = responseParams;
	}

}
