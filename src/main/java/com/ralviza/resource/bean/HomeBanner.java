package com.ralviza.resource.bean;

/**
 * Banner entry with title, int type, link URL, image URL and a video id held as a string rather
 * than a number. It has no setters.
 */
public class HomeBanner {
    private String title;
    private int type;
    private String url;
    private String videoid;
    private String img;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getImg() {
        return img;
    }
}
