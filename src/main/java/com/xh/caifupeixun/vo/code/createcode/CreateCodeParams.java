/*
 * Wraps a CreateCodeImage payload together with a boolean result flag; both are plain mutable
 * properties with no validation.
 */
package com.xh.caifupeixun.vo.code.createcode;

public class CreateCodeParams {
    private CreateCodeImage responseParams;
    /**
     * A primitive boolean, so it reads as false until setResultFlag is called.
     */
    private boolean resultFlag;

    public CreateCodeImage getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(CreateCodeImage responseParams) {
        this.responseParams = responseParams;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
