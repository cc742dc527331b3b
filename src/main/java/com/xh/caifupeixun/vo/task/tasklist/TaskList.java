/*
 * Pairs resultFlag with a TaskListParams payload whose courseList holds HomeClassList entries;
 * resultFlag defaults to false and responseParams to null.
 */
package com.xh.caifupeixun.vo.task.tasklist;

public class TaskList {
	private TaskListParams responseParams;
	private boolean resultFlag;
	public TaskListParams getResponseParams() {
		return responseParams;
	}

	public void setResponseParams(TaskListParams responseParams) {
		this.responseParams = responseParams;
	}

	public boolean isResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}

}
