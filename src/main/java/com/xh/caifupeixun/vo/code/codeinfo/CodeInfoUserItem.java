/*
 * Holds one sign-in record: who signed, when and where, all as strings, plus a UserInfo object.
 * QianDaoCodeItem.signRecordDetails holds a list of these. It has no logic; user stays null unless
 * it is set.
 */
package com.xh.caifupeixun.vo.code.codeinfo;

import com.xh.caifupeixun.vo.user.UserInfo;

public class CodeInfoUserItem {
    private String signUser;
    private String signDate;
    private String location;
    private UserInfo user;

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
