package com.ralviza.resource.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** android-gif-drawable ships Android .so files only: skip loading them (use with
 *  instrumentedPackages = "pl.droidsonroids.gif" and ShadowGifInfoHandle). */
@Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
public class ShadowGifLibraryLoader {
    @Implementation protected static void loadLibrary() { }
}
