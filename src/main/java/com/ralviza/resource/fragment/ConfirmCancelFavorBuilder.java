/*
 * Creates a confirm-cancel-favourite dialog and stores the video id under "videoId" and the movie
 * under DATA in its arguments; the dialog reads the id back by that key.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;

import com.ralviza.resource.bean.Movie;

public class ConfirmCancelFavorBuilder {
    public static final String DATA = "data";

    public ConfirmCancelFavorFragment create(String videoId,Movie m) {
        ConfirmCancelFavorFragment fragment = new ConfirmCancelFavorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putSerializable(DATA,m);
        fragment.setArguments(bundle);
        return fragment;
    }
}
