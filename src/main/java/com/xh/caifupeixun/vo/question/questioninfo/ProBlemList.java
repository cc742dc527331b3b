/*
 * Holds five String fields, title, userName, createDate, userImg and isAsk, each with a plain
 * getter and setter and no checks. isAsk is a String, not a boolean, and any field not yet set
 * reads as null.
 */
package com.xh.caifupeixun.vo.question.questioninfo;

public class ProBlemList {
	private String title;
	private String userName;
	private String createDate;
	private String userImg;
	private String isAsk;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getIsAsk() {
		return isAsk;
	}

	public void setIsAsk(String isAsk) {
		this.isAsk = isAsk;
	}
}
