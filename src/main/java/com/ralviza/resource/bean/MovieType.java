package com.ralviza.resource.bean;

/**
 * Type label for a selectable list. selected is an int rather than a boolean, and it is the only
 * field that can change after construction.
 */
public class MovieType {
    private String title;
    private int selected;

    public MovieType(String title, int selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
