/*
 * Response envelope that pairs an error message and a boolean result flag with a HomeParams
 * payload; all three are plain mutable fields.
 */
package com.xh.caifupeixun.vo.homepage;

public class HomePage {
    private String errorMsg;
    private HomeParams responseParams;
    /**
     * A primitive boolean, so it reads as false when the flag is never set.
     */
    private boolean resultFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public HomeParams getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(HomeParams responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
