package com.ralviza.resource.bean;

/**
 * Channel with id and title plus two int settings, ad_free_num and ad_min_minutes. The fields keep
 * their snake_case names.
 */
public class MovieChannel {
    private int id;
    private String title;
    private int ad_free_num;
    private int ad_min_minutes;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAd_free_num() {
        return ad_free_num;
    }

    public int getAd_min_minutes() {
        return ad_min_minutes;
    }
}
