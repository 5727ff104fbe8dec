package com.ralviza.resource.bean;

import java.util.List;

/**
 * One page of favourite movies. isLast tells the caller that no further page needs loading.
 */
public class FavorMovieResult {
    private List<Movie> items;
    private boolean isLast;

    public List<Movie> getItems() {
        return items;
    }

    public boolean isLast() {
        return isLast;
    }
}
