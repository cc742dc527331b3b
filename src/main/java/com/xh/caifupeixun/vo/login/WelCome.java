/*
 * Response envelope carrying a LoginInfo payload, an int request id and a boolean result flag.
 */
package com.xh.caifupeixun.vo.login;

public class WelCome {

    /**
     * A primitive int, so a request id that is never set reads as 0 rather than null.
     */
    private int requestId;
    private LoginInfo responseParams;
    private boolean resultFlag;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }


    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public LoginInfo getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(LoginInfo responseParams) {
        this.responseParams = responseParams;
    }

}
