package com.ralviza.resource.bean;

/**
 * One invite row: a name, an image URL and a date held as a string. Values are read-only.
 */
public class InviteListBean {
    private String name;
    private String imgurl;
    private String date;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getDate() {
        return date;
    }
}
