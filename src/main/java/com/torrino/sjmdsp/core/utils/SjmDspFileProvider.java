/*
 * Gives the SDK's download folder under the app's external files directory and turns files into
 * content URIs through a FileProvider authority built from the host package name.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.torrino.sjmdsp.core.config.SdkConfig;

import java.io.File;

/**
 * Shares downloaded APKs with the installer. Authority "<package>.sjmdsp.fileprovider", paths in
 * res/xml/sjm_dsp_file_provider.xml.
 */
public class SjmDspFileProvider extends FileProvider {

    /**
     * A null context means the SDK's own (SdkConfig.context).
     */
    public static String getDownloadDir(Context context) {
        if (context == null) {
            context = SdkConfig.context;
        }
        File dir = new File(context.getExternalFilesDir(null), "sjm_dsp_download");
        // mkdirs creates the folder on first use. Its result is ignored because it also returns
        // false when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static Uri getFileUri(File file) {
        // The file must lie under a path declared for this authority, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(SdkConfig.context, SdkConfig.context.getPackageName() + ".sjmdsp.fileprovider", file);
    }

    public static Uri getFileUri(String path) {
        return getFileUri(new File(path));
    }
}
