/*
 * Holds one feedback reply: the question, reply content and reply date along with contact, id and
 * feedback_id strings; it implements Serializable and has only the default constructor.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class UserReply implements Serializable {
    private String contact;
    /**
     * id and feedback_id are separate strings, so one record carries two identifiers that nothing
     * here ties together.
     */
    private String feedback_id;
    private String id;

    private String question;
    private String reply_content;
    /**
     * reply_date is kept as a raw string, so any date parsing or ordering is left to callers.
     */
    private String reply_date;

    public String getContact() {
        return contact;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }
}
