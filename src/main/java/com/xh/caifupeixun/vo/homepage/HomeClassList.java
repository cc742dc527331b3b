/*
 * Holds one home-page class entry in eleven String fields, each with a getter and setter and no
 * logic. Values such as open, pub, state, complete and score stay as text, so callers compare or
 * parse them as strings. The accessors for end_time keep the underscore, as getEnd_time and
 * setEnd_time.
 */
package com.xh.caifupeixun.vo.homepage;

public class HomeClassList {
    private String scId;
    private String type;
    private String roid;
    private String paperid;
    private String open;
    private String pub;
    private String state;
    private String complete;
    private String score;
    private String title;
    private String end_time;

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoid() {
        return roid;
    }

    public void setRoid(String roid) {
        this.roid = roid;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
