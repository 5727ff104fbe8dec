/*
 * Creates a ViewVideoLoginTipFragment with an empty arguments bundle. A missing bundle would make
 * its getArguments call fail, and the videoId it reads is null.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;

public class ViewVideoLoginTipBuilder {

    public static final String DATA_KEY = "data";

    public ViewVideoLoginTipFragment createFragment(){
        ViewVideoLoginTipFragment fragment = new ViewVideoLoginTipFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
