/*
 * Holds a question list with the same four string counts as AllQuestionList, but it has no boolean
 * result and stores its entries under problemList.
 */
package com.xh.caifupeixun.vo.question;

import java.util.List;

public class MyQuestionList {
    private String taskCount;
    private String problemCount;
    private String problemAllCount;
    /**
     * A String that is set independently, so it is not derived from the size of problemList.
     */
    private String problemMyCount;
    /**
     * Stored and returned by reference and null until setProblemList is called, so callers should
     * check it before iterating.
     */
    private List<QuestionListItem> problemList;

    public List<QuestionListItem> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<QuestionListItem> problemList) {
        this.problemList = problemList;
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
}
