/*
 * A reply wrapper that pairs resultFlag and errorMsg with a MyQianDaoParams payload. It has the
 * same shape as MyCreadCodeParams but a different payload type, and holds plain fields with no
 * checks between them.
 */
package com.xh.caifupeixun.vo.code.myqiandaocode;

public class MyQianDao {
    private String errorMsg;
    private MyQianDaoParams responseParams;
    private boolean resultFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MyQianDaoParams getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(MyQianDaoParams responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
