/*
 * Pairs resultFlag with a ZhiDingMessage_params payload whose courseList holds ZhiDingMessage_Item
 * entries; an unset instance has resultFlag false and responseParams null.
 */
package com.xh.caifupeixun.vo.task.zhidingmessage;

public class ZhiDingMessage {
	private ZhiDingMessage_params responseParams;
	private boolean resultFlag;
	public ZhiDingMessage_params getResponseParams() {
		return responseParams;
	}
	public void setResponseParams(ZhiDingMessage_params responseParams) {
		this.responseParams = responseParams;
	}
	public boolean isResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
}
