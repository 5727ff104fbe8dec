package com.ralviza.resource.bean;

/**
 * Immutable pair of a list position and a name, both fixed by the constructor.
 */
public class Speed {
    private int position;
    private String name;

    public Speed(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
