/*
 * A reply wrapper for the created-code list that holds resultFlag, errorMsg and a nested
 * ResponseParams whose list contains MyCreadCodeList entries. Nothing here ties the fields
 * together, so callers must check resultFlag themselves. The payload and its list stay null until
 * they are set.
 */
package com.xh.caifupeixun.vo.code;

import java.util.List;

public class MyCreadCodeParams {
    private String errorMsg;
    private ResponseParams responseParams;
    private boolean resultFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResponseParams getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(ResponseParams responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    /**
     * Static nested, so it can be created without an enclosing MyCreadCodeParams.
     */
    public static class ResponseParams {
        private List<MyCreadCodeList> list;

        public List<MyCreadCodeList> getList() {
            return list;
        }

        public void setList(List<MyCreadCodeList> list) {
            this.list = list;
        }
    }
}
