package com.ralviza.resource.bean;

/**
 * A date and its weekday, both held as strings and never parsed here.
 */
public class MainMovieDate {
    private String date;
    private String week;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }
}
