package com.ralviza.resource.bean;

import java.util.List;

/**
 * One page of movie albums. isLast tells the caller whether more pages follow.
 */
public class ExploreResult {
    private List<MovieAlbum> items;
    private boolean isLast;

    public List<MovieAlbum> getItems() {
        return items;
    }

    public boolean isLast() {
        return isLast;
    }
}
