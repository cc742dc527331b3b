/*
 * Holds one string field, qrcodeRsp, which is read and written through a plain getter and setter.
 */
package com.xh.caifupeixun.vo.code.createcode;

public class CreateCodeImage {
    private String qrcodeRsp;

    public String getQrcodeRsp() {
        return qrcodeRsp;
    }

    public void setQrcodeRsp(String qrcodeRsp) {
        this.qrcodeRsp = qrcodeRsp;
    }
}
