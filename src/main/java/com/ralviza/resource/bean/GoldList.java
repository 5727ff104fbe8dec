package com.ralviza.resource.bean;

/**
 * One coin record: an int coin amount, a date kept as a plain string, and a description.
 */
public class GoldList {
    private int coin;
    private String date;
    private String description;

    public int getCoin() {
        return coin;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
