/*
 * Holds one feedback question option, an int id and a title. It also carries a selection flag that
 * starts false and changes only through setSelect.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class FeebackQuestionBean implements Serializable {
    private int id;
    private String title;
    private boolean isSelect;

    public FeebackQuestionBean() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets only id and title, so isSelect stays false until setSelect is called.
     */
    public FeebackQuestionBean(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
