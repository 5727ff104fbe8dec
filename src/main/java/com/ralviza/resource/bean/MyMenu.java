/*
 * Pairs an icon resource id with a name; either build it empty and use the setters or pass both to
 * the two-argument constructor.
 */
package com.ralviza.resource.bean;

public class MyMenu {

    private int iconRes;
    private String name;

    public MyMenu() {

    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MyMenu(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
