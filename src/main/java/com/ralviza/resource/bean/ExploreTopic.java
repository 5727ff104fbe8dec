package com.ralviza.resource.bean;

/**
 * Topic entry with a long id, a title and an image URL. It has no setters, so values come from
 * deserialisation.
 */
public class ExploreTopic {
    private long id;
    private String title;
    private String imgurl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }
}
