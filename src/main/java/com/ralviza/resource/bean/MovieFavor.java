/*
 * Stores one favorited title's metadata plus an isSelect flag, and implements Serializable. It can
 * be built empty and filled by setters, or through the three-argument constructor that sets only
 * videoId, imgUrl and title, leaving every other field at zero, null or false. Unlike Movie,
 * getTitle returns the stored title with no fallback, and type and source are ints.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MovieFavor implements Serializable {
    private String actor;
    private String area;
    private String category;
    private long createTime;
    private String director;
    private long id;

    private String introduction;
    /**
     * isSelect starts false and changes only through setSelect; as a non-transient field it is
     * written along with the data fields when the object is serialized.
     */
    private boolean isSelect;
    private int source;
    private int type;
    private long updateTime;
    private String vtype;
    private String year;
    private String title;
    private long videoId;
    private String imgUrl;


    public MovieFavor() {

    }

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

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVtype() {
        return vtype;
    }

    public String getYear() {
        return year;
    }

    public boolean isSelect() {
        return isSelect;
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

    /**
     * The parameter is named select, so the assignment reaches the field isSelect without needing
     * this.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * For example new MovieFavor(7, "a.jpg", "Alpha") sets those three fields and leaves id at 0
     * and actor null.
     */
    public MovieFavor(long videoId, String imgUrl, String title) {
        this.title = title;
        this.videoId = videoId;
        this.imgUrl = imgUrl;
    }

}
