/*
 * Holds one downloaded file record: video id, jishu, file path and m3u8 key name. It is filled
 * either through the no-argument constructor and setters or all at once through the four-argument
 * constructor.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape and field changes can stop older serialized copies from reading back.
 */
public class DownloadFileBean implements Serializable {
    private long videoId;
    private int jishu;
    private String filePath;
    private String m3u8KeyName;

    public DownloadFileBean() {
    }

    public String getFilePath() {
        return filePath;
    }

    public int getJishu() {
        return jishu;
    }

    public String getM3u8KeyName() {
        return m3u8KeyName;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setJishu(int jishu) {
        this.jishu = jishu;
    }

    public void setM3u8KeyName(String m3u8KeyName) {
        this.m3u8KeyName = m3u8KeyName;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public DownloadFileBean(long videoId, int jishu, String filePath, String m3u8KeyName) {
        this.videoId = videoId;
        this.jishu = jishu;
        this.filePath = filePath;
        this.m3u8KeyName = m3u8KeyName;
    }
}
