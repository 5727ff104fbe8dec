package com.ralviza.resource.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Models one title's metadata and implements Serializable so it can be passed in serialized form.
 * Most accessors return their field unchanged, but two getters derive a display value: getTitle
 * falls back to name and getUpdateText prefers subTitle, so the stored title and updateText may
 * differ from what callers read.
 */
public class Movie implements Serializable {
    private String actor;
    private String area;
    private String category;
    private long createTime;
    private String director;
    private long id;
    private String imgUrl;
    private String introduction;
    private String name;
    private String score;
    /**
     * source is held as a float while its setter takes an int, which Java widens on assignment;
     * for example setSource(3) stores 3.0f.
     */
    private float source;
    private String subTitle;
    private String title;
    private String type;
    private String updateText;
    private long updateTime;
    private long videoId;
    private String vod_director;
    private String vtype;
    private String year;

    public String getActor() {
        return actor;
    }

    public String getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDirector() {
        return director;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public float getSource() {
        return source;
    }

    /**
     * Returns the raw subTitle, the same value getUpdateText returns whenever subTitle is
     * non-empty.
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so a null or "" title returns name
     * instead; for example title "" and name "Alpha" give "Alpha", and if both are empty the
     * result is name, possibly null.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? name : title;
    }

    public String getType() {
        return type;
    }

    public String getUpdateText() {
        // subTitle wins whenever it is non-empty; only a null or empty subTitle lets updateText
        // through, so setUpdateText has no visible effect here while subTitle is set.
        return !TextUtils.isEmpty(subTitle) ? subTitle : updateText;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVtype() {
        return vtype;
    }

    public String getYear() {
        return year;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Stores the raw value; the name fallback is applied only when reading through getTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVod_director(String vod_director) {
        this.vod_director = vod_director;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
