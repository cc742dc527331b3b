/*
 * Holds courseList, a list of HomeClassList from the homepage package, stored and returned by
 * reference and null until set.
 */
package com.xh.caifupeixun.vo.task.tasklist;

import com.xh.caifupeixun.vo.homepage.HomeClassList;

import java.util.List;

public class TaskListParams {
	private List<HomeClassList> courseList;

	public List<HomeClassList> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<HomeClassList> courseList) {
		this.courseList = courseList;
	}
}
