/*
 * Holds the logged-in user's profile strings: avatar, job title, organization name, employee code,
 * user name and id. It also holds belongs, alia, the isMake and isanswer values and an Android
 * version number. Every field is a String with a getter and a setter, and no setter checks or
 * converts its input.
 */
package com.xh.caifupeixun.vo.login;

public class LoginInfo {
    private String alia;
    private String userImg; //用户头像
    private String jobTitle;  //职位
    private String organName;  //组织名称
    private String empcode;  //工号
    private String userName;
    private String id;
    private String belongs;
    /**
     * Kept as a String, so any check on its value must be a text comparison.
     */
    private String isMake;
    private String isanswer;
    private String android_versionNum;//版本自动升级，附属版本号
    
    /**
     * 获取app是否更新 android_versionNum
     */
    public String getIsMake() {
        // Returns isMake only; the version number is read separately through
        // getAndroid_versionNum.
        return isMake;
    }

    public void setIsMake(String isMake) {
        this.isMake = isMake;
    }

    public String getAndroid_versionNum() {
        return android_versionNum;
    }

    public void setAndroid_versionNum(String android_versionNum) {
        this.android_versionNum = android_versionNum;
    }

    /**
     * 是否回答
     */
    public String getIsanswer() {
        return isanswer;
    }

    public void setIsanswer(String isanswer) {
        this.isanswer = isanswer;
    }

    public String getAlia() {
        return alia;
    }

    public void setAlia(String alia) {
        this.alia = alia;
    }

    /**
     * This setter and setJobTtitle further down both assign jobTitle, so either name sets the same
     * field.
     */
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getBelongs() {
        return belongs;
    }

    public void setBelongs(String belongs) {
        this.belongs = belongs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * Has the same effect as setJobTitle; a change to how jobTitle is stored must be made in both
     * setters.
     */
    public void setJobTtitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }
}
