/*
 * Is one entry of the fixedColumnList or customList in TaskParams: four String fields with plain
 * getters and setters and no validation.
 */
package com.xh.caifupeixun.vo.task;

public class TaskListItem {
	private String sendType;
	private String sendTypeId;
	private String columnName;
	/**
	 * fixedColumnCount is a String, so a caller that treats it as a count must parse it and handle
	 * null or non-numeric text.
	 */
	private String fixedColumnCount;
	
	public String getSendType() {
		return sendType;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
	public String getSendTypeId() {
		return sendTypeId;
	}
	public void setSendTypeId(String sendTypeId) {
		this.sendTypeId = sendTypeId;
	}

	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getFixedColumnCount() {
		return fixedColumnCount;
	}
	public void setFixedColumnCount(String fixedColumnCount) {
		this.fixedColumnCount = fixedColumnCount;
	}
}
