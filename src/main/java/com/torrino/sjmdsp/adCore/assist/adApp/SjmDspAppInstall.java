/*
 * Launches the Android package installer for a downloaded APK. installWithPermission reports an
 * install-start event and checks install permission through SjmDspPermission. With permission it
 * opens the installer through an ACTION_VIEW intent; without it, it sends the user to the
 * unknown-sources settings screen. Each install intent carries a URI from SjmDspFileProvider and
 * the APK MIME type. The path-based variant runs the same check with no event reports and no
 * settings fallback.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.torrino.sjmdsp.adCore.assist.SjmDspActivityManager;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.core.utils.SjmDspFileProvider;
import com.torrino.sjmdsp.core.utils.SjmDspPermission;
import com.torrino.sjmdsp.core.utils.SjmDspToast;

import java.io.File;

public class SjmDspAppInstall {

    /**
     * Request code passed to startActivityForResult when opening the unknown-sources settings
     * screen.
     */
    static  int installRequestCode = 15679;
    /**
     * 安装apk
     * @param fileUri apk位置Uri
     *
     */
    public static Intent createInstallIntent(Uri fileUri){
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        int version  = Build.VERSION.SDK_INT;
        if  (version  >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(fileUri,"application/vnd.android.package-archive");
        return intent;
    }
    /**
     * 创建安装(跳转安装)的 intent
     * @param file apk文件
     *
     */
    public static Intent createInstallIntentForFile(File file){
        return createInstallIntent(SjmDspFileProvider.getFileUri(file));
    }
    public static Intent createInstallIntentForPath(String path){
        return createInstallIntent(SjmDspFileProvider.getFileUri(path));
    }

    /**
     * 通过权限检查 安装指定的apk文件
     * @param context
     * @param file apk文件
     */
    public static void  installWithPermission(final Context context, SjmDspAdItemData adData, final File file){
        SjmDspReport.reportEvent(adData, "EVENT_INSTALL_START","onStart");
        SjmDspPermission.checkInstallPermission(context
                ,new SjmDspPermission.CheckPermissionCallBack() {
                    @Override
                    protected void onResult(boolean hasPermission) {
                        if(hasPermission) {
                            installApk(context,file);
                            SjmDspReport.reportEvent(adData, "EVENT_INSTALL_SUCCESS","HasPermission");
                        }else{
                            // Opens the settings screen from the current activity, not from the
                            // given context, because startActivityForResult needs an Activity.
                            Activity activity = SjmDspActivityManager.getInstance().getCurrentActivity();
                            Uri packageUri = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            activity.startActivityForResult(intent, installRequestCode);
                            SjmDspReport.reportEvent(adData, "EVENT_INSTALL_FAIL","onFailure:NoInstallPermission");

                         }
                    }
                });
    }

    /**
     * 通过权限检查 安装指定路径下的apk
     * @param context
     * @param path apk文件的路径
     */
    public static void  installFromPathWithPermission(final Context context, SjmDspAdItemData adData, final String path){
        SjmDspPermission.checkInstallPermission(context
                ,new SjmDspPermission.CheckPermissionCallBack() {
                    @Override
                    protected void onResult(boolean hasPermission) {
                        if(hasPermission) {
                            startInstallFromPath(context,path);
                        }
                    }
                });
    }
    /**
     * 安装指定的apk文件
     * @param context
     * @param file apk文件
     */
    public static void  installApk(Context context,final File file){
        SjmDspToast.show("开始安装");
        Log.i("installApk:","开始安装");
        final Activity activity= SjmDspActivityManager.getInstance().getCurrentActivity();
        activity.startActivity(createInstallIntentForFile(file));
        Log.i("installApk:","开始安装End");
        SjmDspToast.show("开始安装End");
    }
    /**
     * 安装指定路径下的apk
     * @param context
     * @param path apk文件的路径
     */
    private static void  startInstallFromPath(Context context,String path){
        context.startActivity(createInstallIntentForPath(path));
    }
}
