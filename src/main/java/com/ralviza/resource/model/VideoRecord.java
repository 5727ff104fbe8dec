/*
 * Holds one watch-history entry for a user: either a stored video row, or a section header row
 * built with the two-argument constructor that carries only a title and a type. The ten-argument
 * constructor fills every persisted field but leaves type and the selection flag at their
 * defaults. Rows built through it are therefore always video rows that start unselected.
 */
package com.ralviza.resource.model;

/**
 * 影片播放记录
 */
public class VideoRecord {
    /**
     * Primary key of the stored row. It is null until the row is first saved, and it is the only
     * value used when a record is deleted.
     */
    private Long id;

    /**
     * Defaults to 2, so any record not built as a header counts as a video row.
     */
    private int type = 2;   // 1:头部 2:影片
    /**
     * Not among the ten constructor arguments, so a record built through that constructor always
     * starts unselected.
     */
    private boolean isSelect = false; // 选中标记，本地数据使用

    private String videoId;
    private String imgUrl;
    private String title;
    private String viewTime;
    private String userId; // 用户ID
    private long lastViewTime; // 上次播放位置
    private int lastViewJi; // 上次播放剧集
    private long totalTime; // 影片总时长
    private String lastPlayUrl; // 上次播放url

    /**
     * Builds a header row that carries only a title and a type. Every other field stays null or
     * zero, so it has no video id and no position data.
     */
    public VideoRecord(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * The argument order puts lastPlayUrl before totalTime, unlike the field order, so positional
     * callers must follow this signature and not the field list.
     */
    public VideoRecord(Long id, String videoId, String imgUrl, String title, String viewTime, String userId,
            long lastViewTime, int lastViewJi, String lastPlayUrl, long totalTime) {
        this.id = id;
        this.videoId = videoId;
        this.imgUrl = imgUrl;
        this.title = title;
        this.viewTime = viewTime;
        this.userId = userId;
        this.lastViewTime = lastViewTime;
        this.lastViewJi = lastViewJi;
        this.lastPlayUrl = lastPlayUrl;
        this.totalTime = totalTime;
    }

    public VideoRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLastPlayUrl() {
        return this.lastPlayUrl;
    }

    public void setLastPlayUrl(String lastPlayUrl) {
        this.lastPlayUrl = lastPlayUrl;
    }

    public int getLastViewJi() {
        return this.lastViewJi;
    }

    public void setLastViewJi(int lastViewJi) {
        this.lastViewJi = lastViewJi;
    }

    public long getLastViewTime() {
        return this.lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getViewTime() {
        return this.viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
