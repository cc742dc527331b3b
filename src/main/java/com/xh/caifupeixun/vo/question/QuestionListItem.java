/*
 * Carries one entry of a question list: an id, a title, the creator's image and name, a creation
 * date and an answer count. Every field is a String, the count and the date included, so nothing
 * is parsed or formatted here. Each getter returns what its setter stored, and an unset field
 * reads as null.
 */
package com.xh.caifupeixun.vo.question;

public class QuestionListItem {
    private String id;
    private String title;
    private String userImg;
    private String createUser;
    private String createDate;
    private String answerCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }
}
