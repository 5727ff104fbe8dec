/*
 * Describes one entry in a video's play list: whether it is collected, which episode is selected,
 * and both an ordinary and a paid address. Reading the address through getPlayUrl chooses between
 * the two, while getHotLink always returns the ordinary one.
 */
package com.ralviza.resource.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoPlay implements Serializable {
    private int collect;//是否收藏
    private String collect_name;//收藏文案
    private long id;//id
    private String playUrl;//播放地址
    private int selected;//选中第几集
    private long sub_id;//小集id
    private String title;//标题
    private String videoId;//视频id
    private String vip_plays;//VIP收费视频地址
    /**
     * Defaults to 1 in a new instance until setVip_plays_tag changes it.
     */
    private int vip_plays_tag = 1;

    public int getCollect() {
        return this.collect;
    }

    public String getCollect_name() {
        return this.collect_name;
    }

    /**
     * Returns the stored playUrl directly and skips the vip_plays check that getPlayUrl applies.
     */
    public String getHotLink() {
        return this.playUrl;
    }

    public long getId() {
        return this.id;
    }

    public String getPlayUrl() {
        return (TextUtils.isEmpty(this.vip_plays)) || (!this.vip_plays.startsWith("http:"))?this.playUrl:this.vip_plays;
    }

    public int getSelected() {
        return this.selected;
    }

    public long getSub_id() {
        return this.sub_id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVip_plays() {
        return this.vip_plays;
    }

    public int getVip_plays_tag() {
        return this.vip_plays_tag;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setCollect_name(String collect_name) {
        this.collect_name = collect_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSub_id(long sub_id) {
        this.sub_id = sub_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVip_plays(String vip_plays) {
        this.vip_plays = vip_plays;
    }

    public void setVip_plays_tag(int vip_plays_tag) {
        this.vip_plays_tag = vip_plays_tag;
    }
}
