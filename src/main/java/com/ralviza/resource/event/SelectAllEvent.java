package com.ralviza.resource.event;

/**
 * Carries a single selected flag that the constructor sets.
 */
public class SelectAllEvent {
    public boolean selected;

    public SelectAllEvent(boolean selected) {
        this.selected = selected;
    }
}
