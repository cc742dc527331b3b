/*
 * Holds one sign-in entry: id, title, creator name, sign date and path, all kept as strings. It
 * has only getters and setters. The date is not parsed here, so its format is whatever the setter
 * received.
 */
package com.xh.caifupeixun.vo.code.myqiandaocode;

public class MyQianDaoCodeList {
    private String id;
    private String signTitle;
    private String createName;
    private String signdate;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getSigndate() {
        return signdate;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
