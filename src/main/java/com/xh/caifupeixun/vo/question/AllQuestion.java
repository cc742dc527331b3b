/*
 * Response envelope that pairs an error message and a boolean result flag with an AllQuestionList
 * payload.
 */
package com.xh.caifupeixun.vo.question;

public class AllQuestion {
    private String errorMsg;
    private AllQuestionList responseParams;
    /**
     * A primitive boolean, so a flag that is never set reads as false rather than null.
     */
    private boolean resultFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public AllQuestionList getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(AllQuestionList responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
