/*
 * Wraps a single CourseInfo payload in responseParams, which stays null until the setter is
 * called.
 */
package com.xh.caifupeixun.vo.course;

public class Course {
    private CourseInfo responseParams;

    public CourseInfo getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(CourseInfo responseParams) {
        this.responseParams = responseParams;
    }
}
