/*
 * Groups a list of Movie entries under an album id and title, with a video count and a last flag;
 * videoCount is stored separately and is not kept equal to the size of videoList.
 */
package com.ralviza.resource.bean;

import java.util.List;

public class MovieAlbum {
    private long albumId;
    private String albumTitle;
    private boolean isLast;
    private int videoCount;
    private List<Movie> videoList;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public List<Movie> getVideoList() {
        return videoList;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * Pairs with isLast(); the boolean field behind both is also named isLast.
     */
    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoList(List<Movie> videoList) {
        this.videoList = videoList;
    }
}
