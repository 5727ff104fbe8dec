package com.ralviza.resource.bean;

import java.util.List;

/**
 * One page of system messages. isLast is true on the final page.
 */
public class SystemMessageResult {
    private List<SystemMessageBean> items;
    private boolean isLast;

    public List<SystemMessageBean> getItems() {
        return items;
    }

    public boolean isLast() {
        return isLast;
    }
}
