/*
 * Envelope for a question list: an error message, a MyQuestionList payload and a boolean result
 * flag.
 */
package com.xh.caifupeixun.vo.question;

public class MyQuestion {
    private String errorMsg;
    private MyQuestionList responseParams;
    private boolean resultFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MyQuestionList getResponseParams() {
        return responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    /**
     * Declared after the flag accessors, but it writes the same responseParams field that the
     * getter above returns.
     */
    public void setResponseParams(MyQuestionList responseParams) {
        this.responseParams = responseParams;
    }
}
