/*
 * Marks .dex files in several app-private directories read-only, but only when isOpen is true.
 * setDexFilesReadOnly builds each directory from the context's files and code-cache paths and
 * passes it to setDexFilesReadOnlyIn. That method looks only at the directory's direct children,
 * not at subdirectories.
 */
package com.wellalin.sdk.security;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class PrivateFileDexPermissionChangeUtil {

    private static final String ODEX_DIR = "/odexdir";
    private static final String PRODEX_DIR = "/prodexdir";
    private static final String SECONDARY_DEXES_DIR = "/secondary-dexes";

    public static void setDexFilesReadOnly(Context context, boolean isOpen) {
        if (!isOpen) {
            return;
        }
        setDexFilesReadOnlyIn(new File(context.getFilesDir().getAbsolutePath() + PRODEX_DIR + ODEX_DIR));
        setDexFilesReadOnlyIn(new File(context.getFilesDir().getAbsolutePath() + PRODEX_DIR));
        // The parent of the files directory is the app's data root, so .dex files placed directly
        // there are covered too.
        setDexFilesReadOnlyIn(new File(context.getFilesDir().getParentFile().getAbsolutePath()));
        // getCodeCacheDir exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setDexFilesReadOnlyIn(new File(context.getCodeCacheDir().getAbsolutePath() + SECONDARY_DEXES_DIR));
        }
    }

    private static void setDexFilesReadOnlyIn(File dir) {
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory; both that case and an
        // empty listing end the scan.
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            if (file.getName().endsWith(".dex")) {
                // The boolean result of setReadOnly is not checked, so a file whose permission
                // cannot be changed is passed over.
                file.setReadOnly();
            }
        }
    }
}
