/*
 * Envelope holding a HomePageParams payload and a boolean result flag; unlike HomePage, it has no
 * error message field.
 */
package com.xh.caifupeixun.vo.homepage.homepageinfo;

public class HomePageInfo {
    private HomePageParams responseParams;
    /**
     * Reads as false until setResultFlag is called.
     */
    private boolean resultFlag;

    public HomePageParams getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(HomePageParams responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
