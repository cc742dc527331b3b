/*
 * Holds one entry of a created-code list and is the element type of
 * MyCreadCodeParams.ResponseParams.list. It has a plain getter and setter for each value and no
 * logic. Every value, userNum and startDate included, is a String, so any number or date parsing
 * is left to the caller.
 */
package com.xh.caifupeixun.vo.code;

public class MyCreadCodeList {
    private String qrcodeId;
    private String signTitle;
    private String startDate;
    private String userNum;
    private String qrcodepath;

    public String getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getQrcodepath() {
        return qrcodepath;
    }

    public void setQrcodepath(String qrcodepath) {
        this.qrcodepath = qrcodepath;
    }
}
