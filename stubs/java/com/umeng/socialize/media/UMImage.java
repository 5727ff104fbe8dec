// Stand-in for Umeng share's image media (no served artifact): holds the image source.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    final Object source;

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    @Override
    public String toString() {
        return "image " + source;
    }
}
