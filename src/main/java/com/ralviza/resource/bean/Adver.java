package com.ralviza.resource.bean;

/**
 * Advert entry with id, key, type, image URL and target URL. There are no setters or constructor,
 * so values come from deserialisation and missing keys stay 0 or null.
 */
public class Adver {
    private int id;
    private String adkey;
    private int type;
    private String adImgUrl;
    private String adUrl;

    public int getId() {
        return id;
    }

    public String getAdkey() {
        return adkey;
    }

    public int getType() {
        return type;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
