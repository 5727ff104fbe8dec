/*
 * Describes one task entry by name, description, type, URL, coin amount and service_id, and
 * implements Serializable. Fields start at zero or null and change only through setters, since
 * there is no constructor besides the default.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class ShopCenterBean implements Serializable {
    private int coin;
    private String service_id;
    private String taskDesc;
    private String taskName;
    /**
     * taskType is a raw int; no allowed values are defined or checked here.
     */
    private int taskType;
    private String taskUrl;

    public int getCoin() {
        return coin;
    }

    public String getService_id() {
        return service_id;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }
}
