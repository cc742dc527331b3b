package com.xh.caifupeixun.vo.homepage.homepageinfo;

import java.util.List;

/**
 * Holds one home-page course block: id, roId, title, integral and completePercent as strings, plus
 * courseList of HomePageInfoList file entries. completePercent and integral are kept as text, so
 * callers parse them before doing arithmetic. courseList is null until it is set.
 */
public class HomePageParams {
    private String id;
    private String roId;
    private String title;
    private String integral;
    private String completePercent;
    private List<HomePageInfoList> courseList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public List<HomePageInfoList> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<HomePageInfoList> courseList) {
        this.courseList = courseList;
    }
}
