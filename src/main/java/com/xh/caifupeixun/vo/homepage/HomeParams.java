/*
 * Groups the home screen payload: a HomeBean of statistics, a list of HomeClassList entries and
 * four question or discussion counts. The counts are kept as strings. Each field has its own
 * getter and setter, so nothing ties the counts to the list or to each other, and callers must set
 * every part separately.
 */
package com.xh.caifupeixun.vo.homepage;

import java.util.List;

public class HomeParams {
    private HomeBean homeBean;
    /**
     * Held by reference and null until setHomeClassList is called, so callers should check it
     * before iterating.
     */
    private List<HomeClassList> homeClassList;
    /**
     * 在线讨论最新动态数量
     */
    private String taskCount;
    /**
     * 待回复问题数
     */
    private String problemCount;
    /**
     * 所有问题
     */
    private String problemAllCount;
    /**
     * 我的问题数
     */
    private String problemMyCount;

    /**
     * 获取最新动态数
     * @return
     */
    public String getTaskCount() {
        return taskCount;
    }

    /**
     * 设置最新动态数
     * @param count
     */
    public void setTaskCount(String count) {
        // The parameter is named count, but it is stored into taskCount.
        this.taskCount = count;
    }

    /**
     * 获取待回复问题数
     * @return
     */
    public String getProblemCount() {
        return problemCount;
    }

    /**
     * 设置待回复问题数
     * @param problemCount
     */
    public void setProblemCount(String problemCount) {
        this.problemCount = problemCount;
    }

    /**
     * 获取所有问题
     * @return
     */
    public String getProblemAllCount() {
        return problemAllCount;
    }

    /**
     * 设置所有问题
     * @param problemAllCount
     */
    public void setProblemAllCount(String problemAllCount) {
        this.problemAllCount = problemAllCount;
    }

    /**
     * 获取我的问题数
     * @return
     */
    public String getProblemMyCount() {
        return problemMyCount;
    }

    /**
     * 设置我的问题数
     * @param problemMyCount
     */
    public void setProblemMyCount(String problemMyCount) {
        this.problemMyCount = problemMyCount;
    }

    /**
     * 获取首页统计信息
     * @return
     */
    public HomeBean getHomeBean() {
        // Returns the same HomeBean instance that was set, so changes made through it show up here
        // too.
        return homeBean;
    }

    /**
     * 设置首页统计信息
     * @param homeBean
     */
    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    /**
     * 获取首页课程推荐列表
     * @return
     */
    public List<HomeClassList> getHomeClassList() {
        return homeClassList;
    }

    /**
     * 设置首页课程推荐列表
     * @param homeClassList
     */
    public void setHomeClassList(List<HomeClassList> homeClassList) {
        this.homeClassList = homeClassList;
    }
}
