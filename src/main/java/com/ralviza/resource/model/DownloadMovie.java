/*
 * Holds one saved video's descriptive details and download bookkeeping as a plain bean.
 * DownloadMovieService keeps one such row per video and user, and stores each episode as a
 * separate DownloadMoviePlay row. Values come in either through the all-field constructor or
 * through the no-argument constructor followed by setters. The service uses the second way when it
 * first stores a video, copying fields from the video detail and adding the current user id.
 */
package com.ralviza.resource.model;

public class DownloadMovie {
	
	private boolean isSelect;
	/**
	 * Boxed Long, so unlike the primitive fields it can hold null. The service's save path never
	 * sets it before calling insertOrReplace.
	 */
	private Long id;//自增主键id
	
	/**
	 * Primitive long, so it defaults to 0 rather than null. The service rejects videos with a
	 * negative id and finds rows by this value together with userId.
	 */
	private long videoId;//视频Id
	private String title;//视频标题
	/**
	 * The service's save path does not set this, so a newly stored movie keeps 0.
	 */
	private int type;//视频类型
	private String area;//视频地区
	private String year;//电影年份
	private String category;//电影类型
	private String introduction;//电影介绍
	private String director;//导演
	private String actor;//演员
	private String imgUrl;
	private String updateText;//更新到第几集
	private boolean del;
	private String userId;//数据所属用户
	/**
	 * The service copies this only when the source string is non-empty, so an empty source value
	 * leaves it null rather than empty.
	 */
	private String playJson;
	/**
	 * The save path never sets this, so a freshly stored movie starts at state 0.
	 */
	private int downloadState;//下载状态
	private String downloadUrl;

	private long taskId;//文件下载的TaskId

    /**
     * Sets every field except isSelect, which stays false. Many neighbouring parameters are
     * Strings, so a misordered call still compiles and silently swaps values, for example area and
     * year.
     */
    public DownloadMovie(Long id, long videoId, String title, int type, String area, String year, String category, String introduction, String director, String actor, String imgUrl, String updateText, boolean del, String userId, String playJson, int downloadState, String downloadUrl, long taskId) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.type = type;
        this.area = area;
        this.year = year;
        this.category = category;
        this.introduction = introduction;
        this.director = director;
        this.actor = actor;
        this.imgUrl = imgUrl;
        this.updateText = updateText;
        this.del = del;
        this.userId = userId;
        this.playJson = playJson;
        this.downloadState = downloadState;
        this.downloadUrl = downloadUrl;
        this.taskId = taskId;
    }

    /**
     * 获取数据所属用户
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置数据所属用户
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDirector() {
        return this.director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return this.actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUpdateText() {
        return this.updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public boolean getDel() {
        return this.del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public String getPlayJson() {
        return this.playJson;
    }

    public void setPlayJson(String playJson) {
        this.playJson = playJson;
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Used by the service, which then fills the fields through setters. Until then primitives are
     * zero or false and references are null.
     */
    public DownloadMovie() {
    }
}
