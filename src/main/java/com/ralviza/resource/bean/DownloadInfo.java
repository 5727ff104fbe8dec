/*
 * Bundles what a download needs about one choice: the VideoDetail, the chosen VideoDetailPlay
 * entry, two selection indexes, a play URL and a separate real play URL, and an int key-movie
 * marker. The seven-argument constructor sets every field, and setters allow later changes.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    /**
     * The fixed ID keeps serialized copies readable across compatible field changes; VideoDetail
     * and VideoDetailPlay must be serializable too, or writing an instance fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    private VideoDetail movie;
    private String playUrl;
    private String realPlayUrl;
    private int selectDownloadPos;
    private int selectPosition;
    private int isKeyMovie;

    private VideoDetailPlay VideoDetailPlayItem;

    /**
     * Argument order differs from field order: the play item comes second, and the two URLs follow
     * the two int indexes, so swapping selectDownloadPos and selectPosition or the two URLs
     * compiles silently.
     */
    public DownloadInfo(VideoDetail movie, VideoDetailPlay videoDetailPlayItem, int selectDownloadPos, int selectPosition, String playUrl, String realPlayUrl, int isKeyMovie) {
        this.movie = movie;
        this.selectDownloadPos = selectDownloadPos;
        this.selectPosition = selectPosition;
        this.playUrl = playUrl;
        this.realPlayUrl = realPlayUrl;
        this.VideoDetailPlayItem = videoDetailPlayItem;
        this.isKeyMovie = isKeyMovie;
    }

    public int getIsKeyMovie() {
        return isKeyMovie;
    }

    public VideoDetail getMovie() {
        return movie;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getRealPlayUrl() {
        return realPlayUrl;
    }

    public int getSelectDownloadPos() {
        return selectDownloadPos;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public VideoDetailPlay getVideoDetailPlayItem() {
        return VideoDetailPlayItem;
    }

    public void setIsKeyMovie(int isKeyMovie) {
        this.isKeyMovie = isKeyMovie;
    }

    public void setMovie(VideoDetail movie) {
        this.movie = movie;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRealPlayUrl(String realPlayUrl) {
        this.realPlayUrl = realPlayUrl;
    }

    public void setSelectDownloadPos(int selectDownloadPos) {
        this.selectDownloadPos = selectDownloadPos;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setVideoDetailPlayItem(VideoDetailPlay VideoDetailPlayItem) {
        this.VideoDetailPlayItem = VideoDetailPlayItem;
    }
}
