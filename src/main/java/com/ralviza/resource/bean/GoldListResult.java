/*
 * Holds one page of GoldList entries with a count and first and last flags; the class stores them
 * as given and does not derive the flags from count or the list size.
 */
package com.ralviza.resource.bean;

import java.util.List;

public class GoldListResult {
    private int count;
    private boolean first;
    private List<GoldList> items;
    private boolean last;

    public int getCount() {
        return count;
    }

    public List<GoldList> getItems() {
        return items;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setItems(List<GoldList> items) {
        this.items = items;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
