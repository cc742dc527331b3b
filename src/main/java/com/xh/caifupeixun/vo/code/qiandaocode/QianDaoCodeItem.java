/*
 * Holds one sign-in code's details, with its title, start and end dates, creator, creation date
 * and code image path stored as plain strings. It also holds two lists: signAttList of Record
 * entries that carry only a file path, and signRecordDetails of CodeInfoUserItem sign-in records.
 * It has no logic, and both lists stay null until they are set.
 */
package com.xh.caifupeixun.vo.code.qiandaocode;

import com.xh.caifupeixun.vo.code.codeinfo.CodeInfoUserItem;

import java.util.List;

public class QianDaoCodeItem {
    private String signTitle;
    private String startDate;
    private String endDate;
    private String createName;
    private String createDate;
    private String qrcodePath;
    /**
     * Each Record carries only a file path, so nothing else about these attachments is kept.
     */
    private List<Record> signAttList;
    /**
     * One CodeInfoUserItem per sign-in, each holding the signer, date, location and UserInfo.
     */
    private List<CodeInfoUserItem> signRecordDetails;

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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getQrcodePath() {
        return qrcodePath;
    }

    public void setQrcodePath(String qrcodePath) {
        this.qrcodePath = qrcodePath;
    }

    public List<Record> getSignAttList() {
        return signAttList;
    }

    public void setSignAttList(List<Record> signAttList) {
        this.signAttList = signAttList;
    }

    public List<CodeInfoUserItem> getSignRecordDetails() {
        return signRecordDetails;
    }

    public void setSignRecordDetails(List<CodeInfoUserItem> signRecordDetails) {
        this.signRecordDetails = signRecordDetails;
    }

    /**
     * Static nested, so entries can be created without an enclosing QianDaoCodeItem.
     */
    public static class Record {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
