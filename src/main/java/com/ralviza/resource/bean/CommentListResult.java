package com.ralviza.resource.bean;

import java.util.List;

/**
 * One page of video comments: the items, a total count across pages, and isLast marking the final
 * page. An absent list stays null.
 */
public class CommentListResult {
    private List<VideoDetailComment> items;
    private int totalCount;
    private boolean isLast;

    public List<VideoDetailComment> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLast() {
        return isLast;
    }
}
