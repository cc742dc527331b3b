/*
 * Pairs resultFlag with a Message_ImagesParas payload whose attachmentList holds Message_item
 * entries; resultFlag defaults to false and responseParams to null.
 */
package com.xh.caifupeixun.vo.task.message;

public class Message_Images {
	private Message_ImagesParas responseParams;
	private boolean resultFlag;
	
	public Message_ImagesParas getResponseParams() {
		return responseParams;
	}
	public void setResponseParams(Message_ImagesParas responseParams) {
		this.responseParams = responseParams;
	}
	public boolean isResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
}
