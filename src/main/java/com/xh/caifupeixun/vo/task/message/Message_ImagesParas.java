/*
 * Holds attachmentList, a list of Message_item stored by reference; it stays null until
 * setAttachmentList is called.
 */
package com.xh.caifupeixun.vo.task.message;

import java.util.List;

public class Message_ImagesParas {
	private List<Message_item> attachmentList;

	public List<Message_item> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<Message_item> attachmentList) {
		this.attachmentList = attachmentList;
	}

}
