package com.ralviza.resource.event;

import com.ralviza.resource.model.VideoRecord;

/**
 * Carries the VideoRecord reference exactly as passed to the constructor.
 */
public class RefreshHistoryEvent {
    public VideoRecord record;

    public RefreshHistoryEvent(VideoRecord record) {
        this.record = record;
    }
}
