package com.ralviza.resource.event;

/**
 * Carries a video id and a favor flag for that video.
 */
public class RefreshFavorEvent {
    public boolean favor;
    public String videoId;

    public RefreshFavorEvent(boolean favor, String videoId) {
        this.favor = favor;
        this.videoId = videoId;
    }
}
