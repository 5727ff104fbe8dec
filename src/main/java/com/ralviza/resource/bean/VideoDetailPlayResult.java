/*
 * Groups two episode lists, the regular plays and the vip_plays entries, together with an int tag.
 * No method here chooses between the two lists.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailPlayResult implements Serializable {
    private List<VideoDetailPlay> plays;

    /**
     * Shares the VideoDetailPlay element type with plays, so each entry still applies its own
     * playUrl fallback.
     */
    private List<VideoDetailPlay> vip_plays;
    private int vip_plays_tag;

    public VideoDetailPlayResult() {
    }

    public List<VideoDetailPlay> getPlays() {
        return this.plays;
    }

    public List<VideoDetailPlay> getVip_plays() {
        return this.vip_plays;
    }

    public int getVip_plays_tag() {
        return this.vip_plays_tag;
    }

    public void setPlays(List<VideoDetailPlay> plays) {
        this.plays = plays;
    }

    public void setVip_plays(List<VideoDetailPlay> vip_plays) {
        this.vip_plays = vip_plays;
    }

    public void setVip_plays_tag(int vip_plays_tag) {
        this.vip_plays_tag = vip_plays_tag;
    }
}
