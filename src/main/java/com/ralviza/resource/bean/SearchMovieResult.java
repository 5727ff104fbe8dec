package com.ralviza.resource.bean;

import java.util.List;

/**
 * One page of search results: the movies, the total match count across pages, and isLast for the
 * final page.
 */
public class SearchMovieResult {
    private List<Movie> items;
    private int totalCount;
    private boolean isLast;

    public List<Movie> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLast() {
        return isLast;
    }
}
