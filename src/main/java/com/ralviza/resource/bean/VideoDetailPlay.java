/*
 * Describes one playable episode of a video, with its play and download addresses, download
 * progress, episode number and the ids linking it to the parent video. Its only behaviour is
 * choosing which address to return for paid playback, which falls back to the ordinary play
 * address when no separate one is set. Its equals keeps identity comparison.
 */
package com.ralviza.resource.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class VideoDetailPlay implements Serializable {
    private int download;
    private int downloadProgress;
    private String downloadUrl;
    private int episode;//第几集
    private String episodeName;
    private long id;
    private int idx;
    private String playUrl;//播放地址
    private int selected;
    private int source;
    private long subId;
    private String title;
    private long videoId;//电影id
    private String vip_plays;//收费地址

    @Override
    public boolean equals(@Nullable Object o) {
        // Delegates to Object.equals, so two instances are equal only when they are the same
        // object, even when every field matches. hashCode is left as inherited, which stays
        // consistent with that.
        return super.equals(o);
    }

    public int getDownload() {
        return this.download;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getEpisode() {
        return this.episode;
    }

    public String getEpisodeName() {
        return this.episodeName;
    }

    public long getId() {
        return this.id;
    }

    public int getIdx() {
        return this.idx;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getSource() {
        return this.source;
    }

    public long getSubId() {
        return this.subId;
    }

    public String getTitle() {
        return this.title;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public String getVip_plays() {
        // Returns playUrl when vip_plays is null or "", since TextUtils.isEmpty treats both as
        // empty, and returns vip_plays otherwise. For example, with vip_plays "" and playUrl
        // "a.m3u8" the result is "a.m3u8". The result is therefore non-empty whenever either field
        // holds text.
        return TextUtils.isEmpty(this.vip_plays)?this.playUrl:this.vip_plays;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * The value set here is not always what getVip_plays returns, because that getter substitutes
     * playUrl when this value is empty.
     */
    public void setVip_plays(String vip_plays) {
        this.vip_plays = vip_plays;
    }
}
