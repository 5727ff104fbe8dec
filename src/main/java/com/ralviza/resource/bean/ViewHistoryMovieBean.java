/*
 * Records one viewing-history entry: the video id, title, cover image address and a progress text.
 * An instance can be built empty and filled through setters, or set fully in one call.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class ViewHistoryMovieBean implements Serializable {
    private String imgUrl;//图片地址
    private String progress;//分集及进度情况
    private String title;//标题
    private long videoId;//视频id

    public ViewHistoryMovieBean() {
    }

    /**
     * Takes its arguments in the order id, title, image, progress, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public ViewHistoryMovieBean(long videoId, String title, String imgUrl, String progress) {
        this.videoId = videoId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.progress = progress;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getProgress() {
        return this.progress;
    }

    public String getTitle() {
        return this.title;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
