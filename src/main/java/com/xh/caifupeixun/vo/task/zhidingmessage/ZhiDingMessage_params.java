/*
 * Holds a courseList of ZhiDingMessage_Item by reference; the field has the same name as the one
 * in TaskListParams, but its element type differs.
 */
package com.xh.caifupeixun.vo.task.zhidingmessage;

import java.util.List;

public class ZhiDingMessage_params {
	private List<ZhiDingMessage_Item> courseList;

	public List<ZhiDingMessage_Item> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<ZhiDingMessage_Item> courseList) {
		this.courseList = courseList;
	}
}
