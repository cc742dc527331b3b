/*
 * Holds course data: two top message strings, a customList string and a list of FixedColumnList
 * entries, each exposed through a getter and setter with no checks.
 */
package com.xh.caifupeixun.vo.course;

import java.util.List;

public class CourseInfo {
    private String topMessageNum;
    private String topMessageName;
    /**
     * Although it is named as a list, customList is a single String, so any splitting or parsing
     * of it happens outside this class.
     */
    private String customList;
    /**
     * Stored by reference and null until setList is called.
     */
    private List<FixedColumnList> list;

    public String getTopMessageNum() {
        return topMessageNum;
    }

    public void setTopMessageNum(String topMessageNum) {
        this.topMessageNum = topMessageNum;
    }

    public String getTopMessageName() {
        return topMessageName;
    }

    public void setTopMessageName(String topMessageName) {
        this.topMessageName = topMessageName;
    }

    public String getCustomList() {
        return customList;
    }

    public void setCustomList(String customList) {
        this.customList = customList;
    }

    public List<FixedColumnList> getList() {
        return list;
    }

    public void setList(List<FixedColumnList> list) {
        this.list = list;
    }
}
