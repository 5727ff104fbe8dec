/*
 * Ad-click event with five public strings: ad key, video id, ad id, event id and name. The
 * constructor sets them, but they stay writable.
 */
package com.ralviza.resource.event;

public class ClickAdEvent {
    public String adKey;
    public String vodId;
    public String adId;
    public String eventId;
    public String name;

    public ClickAdEvent(String adKey, String vodId, String adId, String eventId, String name) {
        this.adKey = adKey;
        this.vodId = vodId;
        this.adId = adId;
        this.eventId = eventId;
        this.name = name;
    }
}
