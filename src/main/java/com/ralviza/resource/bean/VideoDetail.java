/*
 * Holds the full detail record for one video: descriptive text such as title, cast, area and
 * score, a cover image, an episode list, a list of recommended Movie items and the uploader. Every
 * field is private and is reached only through a plain getter and setter pair. The class has no
 * logic of its own, and no rule ties one field to another. Implementing Serializable lets an
 * instance go through Java serialization whole, and that also needs the objects held in its lists
 * and its uploader to be serializable.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetail implements Serializable {
    private String actor;//演员表

    private String area;//地区

    private String category;//类别

    /**
     * Starts at 2 rather than 0 in any instance built by the no-argument constructor, and keeps
     * that value until setCid replaces it.
     */
    private int cid = 2;

    private String director;//导演

    private String downloadUrl;

    private String imgUrl;//封面图片

    private String introduction;//简介

    /**
     * Kept as raw text beside the plays list. Nothing here turns one into the other, so the two
     * can disagree if only one is set.
     */
    private String playJson;

    private List<VideoPlay> plays;//播放列表

    private List<Movie> recommend;//推荐列表

    /**
     * Kept as a String, so the score is stored exactly as supplied with no numeric parsing or
     * range check.
     */
    private String score;//评分

    private int source;

    private String subTitle;//副标题

    private String title;//标题

    private String type;

    private String updateText;//更新

    /**
     * Nested uploader record, null until setUploadUser is called.
     */
    private VideoDetailUploadUser uploadUser;

    private long videoId;

    /**
     * Stored as an int, and its getter and setter keep the underscore spelling.
     */
    private int vip_is_enable;

    /**
     * Kept as a String rather than a number, so any text supplied is accepted unchanged.
     */
    private String year;

    public VideoDetail() {
    }

    public String getActor() {
        return this.actor;
    }

    public String getArea() {
        return this.area;
    }

    public String getCategory() {
        return this.category;
    }

    public int getCid() {
        return this.cid;
    }

    public String getDirector() {
        return this.director;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getPlayJson() {
        return this.playJson;
    }

    public List<VideoPlay> getPlays() {
        return this.plays;
    }

    public List<Movie> getRecommend() {
        return this.recommend;
    }

    public String getScore() {
        return this.score;
    }

    public int getSource() {
        return this.source;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdateText() {
        return this.updateText;
    }

    public VideoDetailUploadUser getUploadUser() {
        return this.uploadUser;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public int getVip_is_enable() {
        return this.vip_is_enable;
    }

    public String getYear() {
        return this.year;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPlayJson(String playJson) {
        this.playJson = playJson;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getPlays.
     */
    public void setPlays(List<VideoPlay> plays) {
        this.plays = plays;
    }

    /**
     * As with setPlays, the given list is kept by reference.
     */
    public void setRecommend(List<Movie> recommend) {
        this.recommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setUploadUser(VideoDetailUploadUser uploadUser) {
        this.uploadUser = uploadUser;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVip_is_enable(int vip_is_enable) {
        this.vip_is_enable = vip_is_enable;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
