package com.ralviza.resource.event;

/**
 * Carries the keyword string that was passed in, which may be null.
 */
public class SelectKeyWordEvent {
    public String keyWord;

    public SelectKeyWordEvent(String keyWord) {
        this.keyWord = keyWord;
    }
}
