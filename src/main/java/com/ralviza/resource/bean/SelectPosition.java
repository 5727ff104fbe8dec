/*
 * Carries a position and an isKeyMovie int in public fields; the one-argument constructor leaves
 * isKeyMovie at 0.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class SelectPosition implements Serializable {

    public int position;

    public int isKeyMovie;


    public SelectPosition(int position) {
        this.position = position;
    }

    public SelectPosition(int position, int isKeyMovie) {
        this.position = position;
        this.isKeyMovie = isKeyMovie;
    }
}
