package com.ralviza.resource.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Video comment with author id, name, avatar, date, text and its replies. select is a transient UI
 * flag, so serialisation skips it and it starts false.
 */
public class VideoDetailComment {
    private long comment_id;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String date;
    private String content;
    /**
     * Starts as an empty list, so getReplys() is non-null for objects built with the constructor.
     * A mapper that bypasses constructors can still leave it null or replace it.
     */
    private List<Reply> replys = new ArrayList<>();
    private transient boolean select;

    public VideoDetailComment(long comment_id, String user_id, String user_name, String user_avatar, String date, String content) {
        this.comment_id = comment_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_avatar = user_avatar;
        this.date = date;
        this.content = content;
    }

    public long getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds a reply changes this comment
     * directly.
     */
    public List<Reply> getReplys() {
        return replys;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Reply inside a comment: author id, name and text, all fixed at construction.
     */
    public static class Reply {
        private String userId;
        private String userName;
        private String content;

        public Reply(String userId, String userName, String content) {
            this.userId = userId;
            this.userName = userName;
            this.content = content;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }
    }
}
