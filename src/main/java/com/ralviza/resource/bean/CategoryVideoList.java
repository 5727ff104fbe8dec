/*
 * Holds one page of a video category listing: paging state, the option arrays used to filter by
 * year, area, sub-type, sort and tag, and the page's VideoItem list. Every member is a plain
 * accessor except VideoItem.getUpdateText, which prefers the subtitle over the stored update text.
 */
package com.ralviza.resource.bean;

import android.text.TextUtils;

import java.util.List;

public class CategoryVideoList {

    private int page;
    private int count;
    /**
     * totalCount is a long while count, page and totalPages are ints.
     */
    private long totalCount;
    /**
     * Both flags default to false, so a page built without them reads as neither first nor last.
     */
    private boolean isFirst;
    private boolean isLast;
    private int totalPages;

    /**
     * Each filter array getter returns the stored instance itself, so caller edits change this
     * object, and any array is null until set.
     */
    private String[] year;

    private String[] area;

    private String[] subType;

    private String[] sort;

    private String[] tag;
    /**
     * Null until set; getItems hands back the stored list itself.
     */
    private List<VideoItem> items;

    public String[] getArea() {
        return area;
    }

    public int getCount() {
        return count;
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public String[] getSort() {
        return sort;
    }

    public String[] getSubType() {
        return subType;
    }

    public String[] getTag() {
        return tag;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String[] getYear() {
        return year;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setArea(String[] area) {
        this.area = area;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort(String[] sort) {
        this.sort = sort;
    }

    public void setSubType(String[] subType) {
        this.subType = subType;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setYear(String[] year) {
        this.year = year;
    }

    public static class VideoItem {
        private String title;//标题
        private String subTitle;//副标题
        private String area;//地区
        private String introduction;//简介
        private String category;//分类
        private String director;//导演
        private String actor;//演员
        private long id; //视频id
        private String imgUrl;//图片url
        /**
         * score is kept as a String, so no number parsing happens here.
         */
        private String score;//评分
        private String updateText;//更新状态
        /**
         * videoId is a separate long from id, and this class never relates the two.
         */
        private long videoId;
        private int vtype;//播放源

        public String getActor() {
            return actor;
        }

        public String getArea() {
            return area;
        }

        public String getCategory() {
            return category;
        }

        public String getDirector() {
            return director;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getScore() {
            return score;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns subTitle whenever it has text and falls back to updateText only when subTitle is
         * null or empty: subTitle "" with updateText "Ep 12" gives "Ep 12", while subTitle "HD"
         * gives "HD" whatever updateText holds.
         */
        public String getUpdateText() {
            if (TextUtils.isEmpty(subTitle)){
                return updateText;
            }else {
                return subTitle;
            }
        }



        public long getVideoId() {
            return videoId;
        }

        public int getVtype() {
            return vtype;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The value set here comes back from getUpdateText only while subTitle is null or empty.
         */
        public void setUpdateText(String updateText) {
            this.updateText = updateText;
        }



        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }
    }

}
