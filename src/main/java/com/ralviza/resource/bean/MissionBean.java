package com.ralviza.resource.bean;

/**
 * Task entry with an int coin amount, a name, a description and an int task type. It is read-only,
 * and values come from deserialisation.
 */
public class MissionBean {
    private int coin;
    private String taskName;
    private String taskDesc;
    private int taskType;

    public int getCoin() {
        return coin;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getTaskType() {
        return taskType;
    }
}
