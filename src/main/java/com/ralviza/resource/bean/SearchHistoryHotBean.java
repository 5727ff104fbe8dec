/*
 * Holds search history and hot lists under a name and an int type, using public fields with no
 * accessors; SEARCH_TYPE ties four kinds to the ints 0 to 3.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryHotBean implements Serializable {
    public List<HistoryResult> histories;
    public List<HotResult> hots;
    public String name;
    public int type;

    public static class HistoryResult implements Serializable {
        public String name;
    }

    public static class HotResult implements Serializable {
        public int sort;
        public String text;
        public String title;
        public int vod_id;
    }

    public enum SEARCH_TYPE {

        HISTORY(0),
        HISTORY_RESULT(1),
        HOT(2),
        HOT_RESULT(3);
        /**
         * Set once by each constant's constructor; for example HOT holds 2.
         */
        int value;

        SEARCH_TYPE(int value) {
            this.value = value;
        }
    }
}
