/*
 * Holds a width and height pair; the sentinels -1 and -2 equal Android's LayoutParams MATCH_PARENT
 * and WRAP_CONTENT values.
 */
package com.torrino.sjmdsp.ad.assist;

public class SjmDspSize {
	private int width;
	private int height;

	public SjmDspSize(int width, int height) {
		this.height = height;
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
}
