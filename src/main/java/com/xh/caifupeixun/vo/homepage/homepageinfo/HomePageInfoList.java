/*
 * Holds one file entry in a course: id, title, path, state and a download marker, all strings with
 * a getter and setter each. isdownload is text rather than a boolean, so checks on it compare
 * strings. HomePageParams.courseList holds a list of these.
 */
package com.xh.caifupeixun.vo.homepage.homepageinfo;

public class HomePageInfoList {
    private String fileId;
    private String filetitle;
    private String filepath;
    private String state;
    private String isdownload;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFiletitle() {
        return filetitle;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }
}
