/*
 * Wraps a list of AppConf.AppNotice entries.
 */
package com.ralviza.resource.bean;

import java.util.ArrayList;
import java.util.List;

public class IndexNoticeResult {
    /**
     * Starts as an empty list, so the no-argument constructor never yields null, though the setter
     * or the other constructor can still store null.
     */
    private List<AppConf.AppNotice> items = new ArrayList<>();


    public IndexNoticeResult() {
    }

    public List<AppConf.AppNotice> getItems() {
        return items;
    }

    public void setItems(List<AppConf.AppNotice> items) {
        this.items = items;
    }

    public IndexNoticeResult(List<AppConf.AppNotice> items) {
        this.items = items;
    }
}
