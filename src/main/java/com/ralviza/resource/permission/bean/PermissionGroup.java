/*
 * Value object for a permission group's int icon, name and description, set once in the
 * constructor and only read afterwards.
 */
package com.ralviza.resource.permission.bean;

public class PermissionGroup {
    private int icon;
    private String name;
    private String desc;

    public PermissionGroup(int icon, String name, String desc) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
