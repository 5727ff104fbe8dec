/*
 * Holds one page of InviteListBean entries with a count and first and last flags, stored exactly
 * as set; items stays null until setItems is called, as no default list is created.
 */
package com.ralviza.resource.bean;

import java.util.List;

public class InviteListResult {
    private int count;
    private boolean first;
    private List<InviteListBean> items;
    private boolean last;

    public int getCount() {
        return count;
    }

    public List<InviteListBean> getItems() {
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

    public void setItems(List<InviteListBean> items) {
        this.items = items;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
