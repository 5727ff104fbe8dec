/*
 * Holds a list of MovieItem records, each a flat set of ids, timestamps, text and link fields. The
 * outer class only carries the list, which is null until setItems runs; MovieItem has no
 * constructor beyond the default, so every field starts at zero or null and is filled through its
 * setters.
 */
package com.ralviza.resource.bean;

import java.util.List;

public class MainMovieList {
    private List<MovieItem> items;

    public List<MovieItem> getItems() {
        return items;
    }

    public void setItems(List<MovieItem> items) {
        this.items = items;
    }

    /**
     * Static nested, so items can be built without an outer MainMovieList instance.
     */
    public static class MovieItem {
        /**
         * createtime and updatetime are longs while date, month and year are strings; nothing here
         * links them or keeps them consistent.
         */
        private long createtime;
        private String date;
        private String detail;
        /**
         * episode is a string, not a number, so arithmetic on it needs parsing by the caller.
         */
        private String episode;
        /**
         * id is an int, videoid a long and itemid a string; they are kept as three separate values
         * and nothing here ties one to another.
         */
        private int id;
        /**
         * imgurl and url are stored as raw strings with no format check.
         */
        private String imgurl;
        private String itemid;
        private String month;
        private String title;
        private long updatetime;
        private String url;
        private long videoid;
        private String year;

        public long getCreatetime() {
            return createtime;
        }

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getEpisode() {
            return episode;
        }

        public int getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getItemid() {
            return itemid;
        }

        public String getMonth() {
            return month;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public String getUrl() {
            return url;
        }

        public long getVideoid() {
            return videoid;
        }

        public String getYear() {
            return year;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setEpisode(String episode) {
            this.episode = episode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoid(long videoid) {
            this.videoid = videoid;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
