/*
 * Carries a task response: three problem counts, a task count and a name as Strings, one count as
 * an int, and two lists of TaskListItem. Unset Strings read null while topMessageNum reads 0, so
 * for that field a caller cannot tell a real zero from a value that was never set.
 */
package com.xh.caifupeixun.vo.task;

import java.util.List;

public class TaskParams {
	/**
	 * The problem counts are text, not numbers; parse them before comparing or adding.
	 */
	private String problemMyCount;
	private String problemCount;
	private String problemAllCount;
	private String taskCount;
	private String topMessageName;
	/**
	 * topMessageNum is the only numeric field here, defaulting to 0.
	 */
	private int topMessageNum;
	
	/**
	 * Both lists share the item type TaskListItem, are stored by reference and stay null until
	 * set.
	 */
	private List<TaskListItem> fixedColumnList;
	private List<TaskListItem> customList;
	
	public List<TaskListItem> getFixedColumnList() {
		return fixedColumnList;
	}
	public void setFixedColumnList(List<TaskListItem> fixedColumnList) {
		this.fixedColumnList = fixedColumnList;
	}
	public List<TaskListItem> getCustomList() {
		return customList;
	}
	public String getTaskCount() {
		return taskCount;
	}
	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}
	public String getProblemCount() {
		return problemCount;
	}
	public void setProblemCount(String problemCount) {
		this.problemCount = problemCount;
	}
	public String getProblemAllCount() {
		return problemAllCount;
	}
	public void setProblemAllCount(String problemAllCount) {
		this.problemAllCount = problemAllCount;
	}
	public String getProblemMyCount() {
		return problemMyCount;
	}
	public void setProblemMyCount(String problemMyCount) {
		this.problemMyCount = problemMyCount;
	}
	public void setCustomList(List<TaskListItem> customList) {
		this.customList = customList;
	}
	public String getTopMessageName() {
		return topMessageName;
	}
	public void setTopMessageName(String topMessageName) {
		this.topMessageName = topMessageName;
	}
	public int getTopMessageNum() {
		return topMessageNum;
	}
	public void setTopMessageNum(int topMessageNum) {
		this.topMessageNum = topMessageNum;
	}
}
