/*
 * Endpoint strings that request code joins with parameters, such as CODE + "qrcodeId=" + id +
 * "&userId=" + user; every endpoint starts with the same base address.
 */
package com.xh.caifupeixun.util;

/**
 * Addresses of the server. The base comes from the system property "caifupeixun.server"; each
 * address ends with "?" (or with its first "name="), so that "name=" + value extends it.
 */
public class Urls {
	/**
	 * Read once when the class loads; the fallback is used only when the property is not set.
	 */
	public static String BASE = System.getProperty("caifupeixun.server",
			"http://127.0.0.1:8089/");

	/**
	 * These fields are built from BASE when the class is initialized, so assigning BASE later does
	 * not change them; none are final, so any caller can reassign them.
	 */
	public static String LOGINURL = BASE + "login?";
	public static String REGISTER = BASE + "register?";
	public static String UPDATEPASSWORD = BASE + "updatePassword?";
	public static String GUANYUWOMEN = BASE + "about?";
	public static String USER = BASE + "user?";
	public static String USERSAVE = BASE + "userSave?";
	public static String UPUSERIMAGE = BASE + "userImage?";
	public static String HOMEPAGE = BASE + "homePage?";
	public static String HOMEPAGEINFO = BASE + "homePageInfo?";
	public static String CHECKPERCENT = BASE + "checkPercent?";
	public static String WENJUAN = BASE + "wenjuan?";
	public static String KAOSHI = BASE + "kaoshi?";
	public static String TASK = BASE + "task?";
	public static String TASKLIST = BASE + "taskList?";
	public static String TASKLIST2 = BASE + "taskList2?";
	public static String ZHIDINGMESSAGE = BASE + "zhiDingMessage?";
	public static String SEARCHCLASS = BASE + "searchClass?";
	public static String MESSAGE = BASE + "message?";
	/**
	 * Ends with "id=", so callers add only the id value.
	 */
	public static String MESSAGEIMAGE = BASE + "messageImage?id=";
	public static String ALLQUESTION = BASE + "allQuestion?";
	public static String MYQUESTION = BASE + "myQuestion?";
	public static String MYQUESTIONS = BASE + "ask?";
	public static String ALLQUESTIONINFO = BASE + "allQuestionInfo?";
	public static String MYQUESTIONINFO = BASE + "myQuestionInfo?";
	public static String ANSWER = BASE + "answer?";
	public static String TONGWEN = BASE + "tongWen?";
	public static String PRAISE = BASE + "praise?";
	public static String MYCREATECODE = BASE + "saveCode?";
	public static String MYCODE = BASE + "myCode?";
	public static String CODEINFO = BASE + "codeInfo?";
	public static String CODE = BASE + "code?";
	/**
	 * QianDaoCodeActivity queries CODEID with "id=" for a stored record, and CODE with "qrcodeId="
	 * and "userId=" for a scan.
	 */
	public static String CODEID = BASE + "codeImages?";
	public static String MYQIANDAO = BASE + "myQianDao?";
}
