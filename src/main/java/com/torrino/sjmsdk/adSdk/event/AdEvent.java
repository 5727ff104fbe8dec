package com.torrino.sjmsdk.adSdk.event;

/**
 * An SDK event about an ad position, e.g. ("Event_Start", "onSjmAdStart").
 */
public class AdEvent {
    public String adType;
    public String platform;
    public String posId;
    public String event;
    public String action;

    public void setEvent(String event, String action) {
        this.event = event;
        this.action = action;
    }
}
