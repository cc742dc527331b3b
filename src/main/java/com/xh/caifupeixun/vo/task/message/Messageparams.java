/*
 * Holds one message's id, title, content, image and display order, all as Strings with plain
 * accessors. showOrder is text, so ordering by it as a String puts "10" before "9" unless a caller
 * parses it first. Fields not yet set read as null.
 */
package com.xh.caifupeixun.vo.task.message;

public class Messageparams {
	private String id;
	private String messageTitle;
	private String messageContent;
	private String messageImage;
	private String showOrder;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageImage() {
		return messageImage;
	}

	public void setMessageImage(String messageImage) {
		this.messageImage = messageImage;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}
}
