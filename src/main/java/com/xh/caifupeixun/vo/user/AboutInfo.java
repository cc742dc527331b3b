/*
 * Holds the product name, organization name, Android version number and contact, each a String
 * with a plain getter and setter. The version number is kept as text, so comparing versions needs
 * parsing outside this class.
 */
package com.xh.caifupeixun.vo.user;

public class AboutInfo {
	private String productName;
	private String organName;
	private String android_versionNum;
	private String contact;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getAndroid_versionNum() {
		return android_versionNum;
	}

	public void setAndroid_versionNum(String android_versionNum) {
		this.android_versionNum = android_versionNum;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
