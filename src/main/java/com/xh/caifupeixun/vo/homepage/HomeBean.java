package com.xh.caifupeixun.vo.homepage;

/**
 * 首页统计
 */
public class HomeBean {
    /**
     * 用户积分
     */
    private String userIntegral;
    /**
     * 世界排名
     */
    private String worldRanking;
    /**
     * 考试次数
     */
    private String exam;
    /**
     * Like the other counters in this class, ask is a String and null until set; parse before
     * arithmetic, e.g. "3" must become 3.
     */
    private String ask;
    /**
     * 学习课程
     */
    private String study;
    /**
     * 活跃天数
     */
    private String liveness;
    /**
     * 学习积分
     */
    private String point;

    /**
     * 获取活跃天数
     * @return
     */
    public String getLiveness() {
        return liveness;
    }

    /**
     * 设置活跃天数
     * @param liveness
     */
    public void setLiveness(String liveness) {
        this.liveness = liveness;
    }

    /**
     * 获取学习积分
     * @return
     */
    public String getPoint() {
        return point;
    }

    /**
     * 设置学习积分
     * @param point
     */
    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * 获取用户积分
     * @return
     */
    public String getUserIntegral() {
        return userIntegral;
    }

    /**
     * 设置用户积分
     * @param userIntegral
     */
    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    /**
     * 获取世界排名
     * @return
     */
    public String getWorldRanking() {
        // The ranking is text too, so comparing "10" with "9" as Strings puts "10" first; parse to
        // a number before ranking or sorting.
        return worldRanking;
    }

    /**
     * 设置世界排名
     * @param worldRanking
     */
    public void setWorldRanking(String worldRanking) {
        this.worldRanking = worldRanking;
    }

    /**
     * 获取考试次数
     * @return
     */
    public String getExam() {
        return exam;
    }

    /**
     * 设置考试次数
     * @param exam
     */
    public void setExam(String exam) {
        this.exam = exam;
    }

    /**
     * 获取问答次数
     */
    public String getAsk() {
        return ask;
    }

    /**
     * 设置问答次数
     */
    public void setAsk(String ask) {
        this.ask = ask;
    }

    /**
     * 获取学习课程
     * @return
     */
    public String getStudy() {
        return study;
    }

    /**
     * 设置学习课程
     * @param study
     */
    public void setStudy(String study) {
        this.study = study;
    }
}
