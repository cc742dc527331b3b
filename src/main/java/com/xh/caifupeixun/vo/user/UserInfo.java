/*
 * Holds a user's image, name, email, mobile phone, empcode and job title, all Strings with plain
 * getters and setters. Nothing is validated or formatted here: each getter returns exactly what
 * its setter stored, and null before that.
 */
package com.xh.caifupeixun.vo.user;

public class UserInfo {
	private String userImg;
	private String userName;
	private String email;
	private String mobilePhone;
	private String empcode;
	private String jobTitle;

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmpcode() {
		return empcode;
	}

	public void setEmpcode(String empcode) {
		this.empcode = empcode;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
}
