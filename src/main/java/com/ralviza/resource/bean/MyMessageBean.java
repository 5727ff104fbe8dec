package com.ralviza.resource.bean;

/**
 * Message row with an int resource id, a title and a subtitle. There are no setters.
 */
public class MyMessageBean {
    private int resId;
    private String title;
    private String subTitle;

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
