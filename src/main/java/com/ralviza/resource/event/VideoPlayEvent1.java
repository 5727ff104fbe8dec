package com.ralviza.resource.event;

import com.ralviza.resource.bean.VideoDetailPlay;

/**
 * Has no constructor, so index starts at 0 and videoDetailPlay starts null until set.
 */
public class VideoPlayEvent1 {
    public int index;
    public VideoDetailPlay videoDetailPlay;
}
