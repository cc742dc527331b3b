/*
 * Holds one answer record as a mutable bean: every field is a String with a matching getter and
 * setter, nothing is validated, and an unset field reads as null. Instances are gathered in the
 * problemAnwersList of ResponseParams, and nothing here links them to the ProBlemList entries kept
 * beside them.
 */
package com.xh.caifupeixun.vo.question.questioninfo;

public class ProBlemAnwersList {
	private String id;
	private String proid;
	private String answerContent;
	private String answerState;
	private String anserBy;
	private String topPerson;
	/**
	 * topCount is kept as text, not a number, so any arithmetic or sorting must parse it first and
	 * handle null or non-numeric values.
	 */
	private String topCount;
	private String markStatus;
	/**
	 * createDate is stored as an unparsed String; no date format is enforced here.
	 */
	private String createDate;
	private String anwerUserIMG;
	private String anwerUserName;
	/**
	 * zan is also a String and stays null until setZan is called.
	 */
	private String zan;
	/**
	 * answerid is a separate field from id, and no rule ties the two together; each setter writes
	 * only its own field.
	 */
	private String answerid;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProid() {
		return proid;
	}
	public void setProid(String proid) {
		this.proid = proid;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	public String getAnswerState() {
		return answerState;
	}
	public void setAnswerState(String answerState) {
		this.answerState = answerState;
	}
	public String getAnserBy() {
		return anserBy;
	}
	public void setAnserBy(String anserBy) {
		this.anserBy = anserBy;
	}
	public String getTopPerson() {
		return topPerson;
	}
	public void setTopPerson(String topPerson) {
		this.topPerson = topPerson;
	}
	public String getTopCount() {
		return topCount;
	}
	public void setTopCount(String topCount) {
		this.topCount = topCount;
	}
	public String getMarkStatus() {
		return markStatus;
	}
	public void setMarkStatus(String markStatus) {
		this.markStatus = markStatus;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getAnwerUserIMG() {
		return anwerUserIMG;
	}
	public void setAnwerUserIMG(String anwerUserIMG) {
		this.anwerUserIMG = anwerUserIMG;
	}
	public String getAnwerUserName() {
		return anwerUserName;
	}
	public void setAnwerUserName(String anwerUserName) {
		this.anwerUserName = anwerUserName;
	}
	public String getZan() {
		return zan;
	}
	public void setZan(String zan) {
		this.zan = zan;
	}
	public String getAnswerid() {
		return answerid;
	}
	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}
}
