/*
 * Static helpers used across the app: device identification with a fallback id, share text and
 * invite QR files built from AppInfoSPManager values, clipboard and network checks, dp and px
 * conversion, keyboard control, search highlighting, storage and file utilities, and copying a
 * User into preferences. Most methods take a Context or read App's context and keep no state apart
 * from the two static fields. For the invite QR, the code reads the QR url and invite code, builds
 * a 400 by 400 bitmap and saves it under the given folder, either on the calling thread or on a
 * worker thread that posts its callback to the UI thread.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.bean.VipInfo;
import com.ralviza.resource.manager.AppInfoSPManager;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    /**
     * OAID，取不到 ANDROID_ID 时用作设备号
     */
    public static String fallbackDeviceId;
    private static int expressViewWidth;

    /**
     * Receives null when the QR bitmap could not be built; otherwise it receives whatever
     * ImageUtil.saveBitmapToFile returned.
     */
    public interface ExecuteCallback {
        void onResult(File result);
    }

    public static void initOaId(Context context) {
        InitOaId.initOaid(context);
    }

    /**
     * Uses fallbackDeviceId only when ANDROID_ID is null or empty, and returns an empty string
     * when neither is set, so callers never receive null.
     */
    public static String getAndroidIdOrEmpty() {
        String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = fallbackDeviceId;
        }
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getAndroidIdOrEmpty();
    }

    public static String getDeviceInfo() {
        // Joins manufacturer and model with a space, then adds 'Android' and the release version.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getShareUrl() {
        return AppInfoSPManager.getInstance().getShareUrl();
    }

    public static String getShareText() {
        String text = "我在用一款免费追剧APP，海量影视随心看，快来下载吧：" + getShareUrl();
        String inviteCode = AppInfoSPManager.getInstance().getInviteCode();
        // The invite code is appended only when it is non-empty; otherwise the text ends with the
        // share link.
        return TextUtils.isEmpty(inviteCode) ? text : text + " 邀请码：" + inviteCode;
    }

    public static boolean copyToClipboard(String text) {
        // Any failure, including a null clipboard service, is printed and reported as false
        // instead of being thrown.
        try {
            ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and the absence of an active network both count as
        // disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means no such
        // resource, and the method then returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        // Inverse of dpToPx with the same rounding: 28px at density 2.75 is 10.18 + 0.5, truncated
        // to 10dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 记下信息流广告的宽度（dp）
     */
    public static void setExpressViewWidth(Activity activity, int widthPx) {
        expressViewWidth = pxToDp(activity, widthPx);
    }

    public static void toggleSoftInput2(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than forcing it open, so a call while it is showing hides
        // it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the EditText's window token; the activity only supplies
        // the system service.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 把 text 中出现的 keyword 全部标成高亮色
     */
    public static void highlightSearchText(Context context, TextView textView, String text, String keyword) {
        // Null text leaves the TextView unchanged.
        if (text == null) {
            return;
        }
        SpannableString span = new SpannableString(text);
        int color = context.getResources().getColor(R.color.color_3784DD);
        // Searches left to right without overlaps, resuming after each match: 'aaaa' with keyword
        // 'aa' marks 0-2 and 2-4. An empty keyword ends the loop at once instead of matching index
        // 0 forever, and the text is then shown plain.
        for (int i = text.indexOf(keyword); i >= 0 && !keyword.isEmpty(); i = text.indexOf(keyword, i + keyword.length())) {
            // Each match gets its own span object, because setting one span instance again moves
            // it instead of adding a range.
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // The package lookup throws NameNotFoundException when the package is not installed,
            // which is mapped to false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 外部存储剩余空间，单位 G
     */
    public static String getAvailableExternalStorageSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available bytes divided by 1024 three times gives GiB with two decimals; Locale.US keeps
        // a dot as the decimal mark, so 5368709120 bytes gives '5.00'.
        return String.format(Locale.US, "%.2f", stat.getAvailableBytes() / 1024f / 1024f / 1024f);
    }

    public static long getFolderSize(File file) {
        // A file returns its own length; a directory sums its children recursively, and a null
        // listFiles result counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        // Children are removed first because File.delete fails on a non-empty directory; delete
        // results are not checked.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }

    public static boolean isValidImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; a file that cannot be
        // decoded leaves the size non-positive, giving false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Takes the text after the last dot in lower case, or '' when there is no dot: 'Movie.MP4'
        // gives 'mp4', 'a.tar.gz' gives 'gz'.
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getConnectionInfo().getIpAddress();
        // The low byte is read as the first octet: 0x0101A8C0 becomes 192.168.1.1. Masking with
        // 0xFF after each shift drops the sign bits.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static String getWifiSsid() {
        WifiManager wm = (WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // getSSID wraps named networks in double quotes, which are stripped here; a null info or
        // SSID gives ''.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    /**
     * 保存用户资料（含签到状态与会员信息）
     */
    public static void saveUserInfoWithSign(User user) {
        // Membership fields are written only when the user carries a VipInfo; otherwise the stored
        // VIP values keep what they held before.
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        sp.setUsername(user.getName());
        sp.setPhone(user.getPhone());
        sp.setUserAvatar(user.getAvatar());
        sp.setInviteCode(user.getInviteCode());
        sp.setSign(user.getUser_sign());
        sp.setCoin(user.getCoin());
        VipInfo vip = user.getVip();
        if (vip != null) {
            sp.setVip(vip.getIsVip());
            sp.setLifeVip(vip.getIsLifeVip());
            sp.setVipDay(vip.getVipDay());
            sp.setVipStart(vip.getVipStart());
            sp.setVipEnd(vip.getVipEnd());
            sp.setInviteCount(vip.getInvite_count());
        }
    }

    public static String formatDate(Date date) {
        return DateUtil.formatDateOnly(date);
    }

    public static Date addDays(Date date, int days) {
        // Calendar carries over month and year ends, so 3 days after the 30th of a 31-day month is
        // the 2nd of the next; negative days go back.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 生成邀请二维码（邀请链接 + 邀请码）并保存到 rootPath，失败时回调 null
     */
    public static void generateInviteQrCode(Activity activity, String rootPath, ExecuteCallback callback) {
        // Builds the file on the calling thread, always with the logo, and calls back before
        // returning.
        callback.onResult(createInviteQrFile(rootPath, true));
    }

    /**
     * 在子线程生成邀请二维码，主线程回调
     */
    public static void generateInviteQrCodeAsync(final Activity activity, final String rootPath, final boolean withLogo, final ExecuteCallback callback) {
        // The worker builds the file, then runOnUiThread delivers the result to the callback on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = createInviteQrFile(rootPath, withLogo);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(file);
                    }
                });
            }
        }).start();
    }

    private static File createInviteQrFile(String rootPath, boolean withLogo) {
        // The invite code is appended to the QR url with no separator.
        String content = AppInfoSPManager.getInstance().getQrUrl() + AppInfoSPManager.getInstance().getInviteCode();
        Bitmap bitmap;
        try {
            // Any exception from the QR helpers is printed and turns into a null result.
            bitmap = withLogo ? ZXingBitmapUtil.createQrCodeWithDefaultLogo(content, 400, 400) : ZXingBitmapUtil.createQrBitmap(content, 400, 400);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Creates the whole folder chain first; the result is ignored because mkdirs also returns
        // false when the folder already exists.
        new File(rootPath).mkdirs();
        // The file name is fixed, so every call writes invite_qr.jpg in rootPath.
        return bitmap == null ? null : ImageUtil.saveBitmapToFile(rootPath, "invite_qr.jpg", bitmap);
    }
}
