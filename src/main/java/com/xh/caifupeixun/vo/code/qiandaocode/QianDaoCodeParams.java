/*
 * Groups an error message, a QianDaoCodeItem payload and a boolean result flag behind getters and
 * setters.
 */
package com.xh.caifupeixun.vo.code.qiandaocode;

public class QianDaoCodeParams {
    /**
     * All three fields are public, so callers can read or write them directly without going
     * through the accessors.
     */
    public String errorMsg;
    public QianDaoCodeItem responseParams;
    public boolean resultFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public QianDaoCodeItem getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(QianDaoCodeItem responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
