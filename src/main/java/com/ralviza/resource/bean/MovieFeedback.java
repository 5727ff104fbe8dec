/*
 * Pairs a feedback text with an isSelect flag; the one-argument constructor leaves isSelect false,
 * while the two-argument one sets both.
 */
package com.ralviza.resource.bean;

public class MovieFeedback {
    private String content;
    private boolean isSelect;

    public MovieFeedback(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Takes isSelect first and content second.
     */
    public MovieFeedback(boolean isSelect, String content) {
        this.isSelect = isSelect;
        this.content = content;
    }
}
