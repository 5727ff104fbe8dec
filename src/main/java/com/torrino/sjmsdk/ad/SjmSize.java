package com.torrino.sjmsdk.ad;

/**
 * Ad size in dp; 0 lets the ad choose.
 */
public class SjmSize {
    private final int width;
    private final int height;

    public SjmSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
