/*
 * Holds a head and a tail integer for one video and one user as a plain bean. MovieSkipService
 * reads and writes it, matching rows by videoId together with userId. It is built either with all
 * fields or empty and then filled through setters.
 */
package com.ralviza.resource.model;

public class MovieSkip {
	private Long id;//自增主键id
	
	/**
	 * Kept as a String, unlike the long videoId of the download tables. The service ignores
	 * records whose id is null or empty.
	 */
	private String videoId;// 视频id
	private String videoName;// 视频名称
	private String userId;//数据所属用户
	private int head;//片头
	private int tail;//片尾

    /**
     * Sets all six fields, including the row id, which may be null.
     */
    public MovieSkip(Long id, String videoId, String videoName, String userId, int head, int tail) {
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.userId = userId;
        this.head = head;
        this.tail = tail;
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

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getHead() {
        return this.head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getTail() {
        return this.tail;
    }

    public void setTail(int tail) {
        this.tail = tail;
    }

    public MovieSkip() {
    }
}
