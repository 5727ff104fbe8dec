/*
 * Reports tab selection by position, with a separate call when a tab is selected again.
 */
package com.ralviza.resource.widget;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
