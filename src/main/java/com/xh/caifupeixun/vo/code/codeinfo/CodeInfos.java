package com.xh.caifupeixun.vo.code.codeinfo;

import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeItem;

/**
 * The same code details (codeInfo) that UpdateCodeActivity reads as QianDaoCodeParams.
 */
public class CodeInfos {
    private String errorMsg;
    private QianDaoCodeItem responseParams;
    private boolean resultFlag;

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
