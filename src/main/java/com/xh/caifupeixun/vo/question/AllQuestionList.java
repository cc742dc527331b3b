/*
 * Holds the full question list as QuestionListItem entries, together with task and problem counts
 * and a separate boolean result. The four counts are strings, and nothing here keeps them in step
 * with the list's size.
 */
package com.xh.caifupeixun.vo.question;

import java.util.List;

public class AllQuestionList {
    private String taskCount;
    private String problemCount;
    private String problemAllCount;
    private String problemMyCount;
    /**
     * Separate from the envelope's resultFlag; it defaults to false until setResult is called.
     */
    private boolean result;
    /**
     * Null until setProblemAllList is called; the same list reference is stored and returned.
     */
    private List<QuestionListItem> problemAllList;

    public List<QuestionListItem> getProblemAllList() {
        return problemAllList;
    }

    public void setProblemAllList(List<QuestionListItem> problemAllList) {
        this.problemAllList = problemAllList;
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

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
