package com.ralviza.resource.bean;

/**
 * System message with a title, body text and createtime stored as a long.
 */
public class SystemMessageBean {
    private String title;
    private String text;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getCreatetime() {
        return createtime;
    }
}
