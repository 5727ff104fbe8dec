/*
 * Carries the uploader attached to a video detail: id, name, avatar address and an update time.
 * The update time is a String, so no date parsing or format check happens here. The class is a
 * serializable holder with getters and setters only.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class VideoDetailUploadUser implements Serializable {

    private String updateTime;
    private String userAvatar;
    private long userId;
    private String userName;

    public VideoDetailUploadUser() {
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
