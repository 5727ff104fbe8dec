/*
 * Turns views, drawables and resources into bitmaps, draws an invite code onto a resource image,
 * writes bitmaps to disk as PNG or JPEG, and shares the saved files through the Umeng ShareAction
 * API. A typical path is to capture a view or build an invite image, save it to get a file Uri,
 * optionally pass that Uri to scanMediaFile, and then hand it to one of the share methods. Those
 * share methods call reportShare with the video id when sharing succeeds. The share methods read
 * the file back through uri.getPath(), so they expect the file-scheme Uris that Uri.fromFile
 * produces here. Every member is static and no state is kept between calls; file-write errors are
 * printed and swallowed rather than thrown.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.gson.JsonElement;
import com.ralviza.resource.App;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.HttpResult;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Draws the view into an ARGB_8888 bitmap of its current width and height, so the view must
     * already be laid out; a zero width or height makes Bitmap.createBitmap throw. As a side
     * effect the image is also written as PNG under a fixed file name, replacing the copy from any
     * earlier call. A failed write is only printed, and the bitmap is still returned.
     */
    public static Bitmap captureViewToBitmap(View v) {
        MyLog.logWithTag("TEST", "TEST--root:" + v);
        MyLog.logWithTag("TEST", "TEST--view width:" + v.getWidth() + ";height:" + v.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        // 保存到SD卡

        String sdPath;
        //判断SD卡是否存在;有，保存到SD卡；没有，保存到内存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // SDCard exists!
            sdPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
        } else {
            sdPath = App.getContext().getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
        }

        // Both roots get the same Chong/Picture subfolders, and sdPath ends with a separator.
        // mkdirs also creates missing parents; its result is not checked, so a failure shows up
        // only when the file write below fails.
        File f = new File(sdPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        String name = "ralviza_share_video.png";
        File fileCache = new File(sdPath, name);

        // Try-with-resources closes the stream even if compress fails. PNG is lossless, so the
        // quality value of 100 is ignored by compress.
        try (FileOutputStream outputStream = new FileOutputStream(fileCache)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        MyLog.logWithTag("TEST", "TEST--bitmap width:" + bitmap.getWidth() + ";height:" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Performs the same capture and storage-root choice as captureViewToBitmap, but writes to a
     * caller-chosen file name, always as PNG whatever extension the name carries. The file-scheme
     * Uri is built from the path whether or not the write succeeded, so it can point at a missing
     * file or at an older one.
     */
    public static Uri captureViewToFile(View v, String fileName) {
        MyLog.logWithTag("TEST", "TEST--root:" + v);
        MyLog.logWithTag("TEST", "TEST--view width:" + v.getWidth() + ";height:" + v.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        // 保存到SD卡

        String sdPath;
        //判断SD卡是否存在;有，保存到SD卡；没有，保存到内存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // SDCard exists!
            sdPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
        } else {
            sdPath = App.getContext().getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
        }

        File f = new File(sdPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File fileCache = new File(sdPath, fileName);

        try {
            FileOutputStream outputStream = new FileOutputStream(fileCache);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        MyLog.logWithTag("TEST", "TEST--bitmap width:" + bitmap.getWidth() + ";height:" + bitmap.getHeight());
        return Uri.fromFile(fileCache);
    }


    /**
     * Decodes the resource and copies it onto a new bitmap of the same size. The copy is needed
     * because bitmaps decoded this way are immutable, and a Canvas can draw only into a mutable
     * bitmap. A null or empty inviteCode returns the plain copy with no text.
     */
    public static Bitmap createInviteImage(int imageResId, String inviteCode) {
        Bitmap image = BitmapFactory.decodeResource(App.getInstance().getResources(), imageResId);
        int w = image.getWidth();
        int h = image.getHeight();
        MyLog.log("TEST---bitmapWidth:" + w + ";bitmapHeight:" + h);
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(image, 0, 0, null);// 在 0，0坐标开始画入src
        if (!TextUtils.isEmpty(inviteCode)) {
            Rect labelRect = new Rect();

            {
                // Scales a 16dp size from screen width to image width. For example, if dpToPx
                // gives 48 and the screen is 1080 wide, a 720-wide image gets textSize 720 * 48 /
                // 1080 = 32, and the layout width below becomes 720 - 32 = 688.
                float textSize = w * DisplayUtil.dpToPx(App.getContext(), 16) / DisplayUtil.getScreenWidth(App.getContext());
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(textSize);
                textPaint.setColor(Color.parseColor("#3886DD"));
                textPaint.setShadowLayer(0.5f, 0, 1, Color.parseColor("#3886DD"));
                textPaint.setAntiAlias(true);// 抗锯齿
                // Fills labelRect with the label's pixel bounds; the second block reads its width
                // to place the code, so this must run first.
                textPaint.getTextBounds("邀请码", 0, 3, labelRect);
                textPaint.setColor(Color.parseColor("#3886DD"));
                // The StaticLayout wraps text within w - textSize pixels, using a spacing
                // multiplier of 1.0 and an extra 0.5 pixels between lines.
                StaticLayout layout = new StaticLayout("邀请码", 0, 3, textPaint, (int) (w - textSize),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5F, true);
                // These offsets are fixed pixel positions in image coordinates; unlike the text
                // size, they do not scale with the image width.
                cv.translate(240,1018);
                layout.draw(cv);
            }

            {
                float textSize = w * DisplayUtil.dpToPx(App.getContext(), 20) / DisplayUtil.getScreenWidth(App.getContext());
                TextPaint textPaint = new TextPaint();
                Rect rect = new Rect();
                textPaint.setTextSize(textSize);
                textPaint.setColor(Color.parseColor("#3886DD"));
                textPaint.setShadowLayer(0.5f, 0, 1, Color.parseColor("#3886DD"));
                textPaint.setAntiAlias(true);// 抗锯齿
                textPaint.getTextBounds(inviteCode, 0, inviteCode.length(), rect);
                textPaint.setColor(Color.parseColor("#3886DD"));
                StaticLayout layout = new StaticLayout(inviteCode, 0, inviteCode.length(), textPaint, (int) (w - textSize),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5F, true);
                // Canvas translations accumulate, so the code is drawn at (240 + labelRect.width()
                // + 20, 1018 - 5). For example, a label 96 pixels wide puts the code at x = 356, y
                // = 1013.
                cv.translate(labelRect.width() + 20, -5);
                layout.draw(cv);
            }
        }
        cv.save();// 保存
        cv.restore();
        return newb;
    }

    /**
     * The drawable must report an intrinsic size; a drawable that returns -1 for either dimension
     * makes createBitmap throw. An opaque drawable gets RGB_565, which uses 2 bytes per pixel and
     * no alpha; any other opacity keeps ARGB_8888 so transparency survives.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // Drawable.draw paints only inside its bounds, so without this call nothing would be
        // drawn.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes a resource at its stored pixel size instead of scaling it to the device density.
     */
    public static Bitmap loadBitmapUnscaled(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取资源图片
        TypedValue value = new TypedValue();
        try {
            // The stream is opened and closed at once only so that value receives the density of
            // the resource's folder. If opening fails, value.density stays 0.
            App.getContext().getResources().openRawResource(resId, value).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.inTargetDensity = value.density;
        // With scaling off, decodeResource keeps the bitmap at its stored pixel size.
        options.inScaled = false;

        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), resId, options);
        return bitmap;
    }

    /**
     * Lays the view out itself before drawing, so it also works for a view that was never attached
     * to a window.
     */
    public static Bitmap captureActivityView(Activity activity, View view) {
        //获取设备宽高，并设置view宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // AT_MOST lets the view size itself to its content, capped at the screen size. layout then
        // sets the width and height that createBitmap reads next.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // RGB_565 has no alpha channel, so transparent parts of the view are not preserved.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(bitmap);
        view.draw(bitmapCanvas);

        return bitmap;
    }

    /**
     * path is joined to the file name as plain text, so it must end with a separator, e.g. "/x/y/"
     * + "ralviza_invite.png".
     */
    public static Uri saveInviteImage(String path, Bitmap bm) {
        // mkdir creates only the last folder of the path, so its parent must already exist.
        File savePath = new File(path);
        if (!savePath.exists()) {
            savePath.mkdir();
        }
        // The fixed name means each call overwrites the previous invite image. JPEG at quality 80
        // drops alpha, and a null bm leaves an empty file.
        File file = new File(path + "ralviza_invite" + ".png");
        MyLog.log("savaWaterparkFile: success ");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // bos is null only when opening the file failed, so flushing and closing are skipped
            // in that case.
            if (bos != null) {
                bos.flush();
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The Uri is returned even when writing failed.
        return Uri.fromFile(file);
    }

    /**
     * Works like saveInviteImage with a caller-chosen name; path must likewise end with a
     * separator, because it is joined to fileName as plain text.
     */
    public static Uri saveBitmapToUri(String path, Bitmap bm, String fileName) {
        File savePath = new File(path);
        if (!savePath.exists()) {
            savePath.mkdir();
        }
        File file = new File(path + fileName);
        MyLog.log("savaWaterparkFile: success ");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (bos != null) {
                bos.flush();
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Uses the same folder, JPEG and error rules as saveBitmapToUri, but returns the File itself
     * instead of a Uri.
     */
    public static File saveBitmapToFile(String path, String fileName, Bitmap bm) {
        File savePath = new File(path);
        if (!savePath.exists()) {
            savePath.mkdir();
        }
        File file = new File(path + fileName);
        MyLog.log("savaWaterparkFile: success :" + file.getPath());
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (bos != null) {
                bos.flush();
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Asks the media scanner to index the file at the Uri's path. Passing null MIME types lets the
     * scanner infer the type, and passing no callback means the caller is not told when the scan
     * completes. Only file-scheme Uris, like those built here, carry a usable file path.
     */
    public static void scanMediaFile(Uri uri) {
        try {
            MediaScannerConnection.scanFile(App.getContext(), new String[]{uri.getPath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a share for vid to the server through the API service, composed with
     * RxUtil.ioToMainTransformer. Every callback is empty, so callers receive no signal about the
     * outcome.
     */
    public static void reportShare(int vid) {
        RalviZaApiProvider.getInstance().provideApiService().shareReport(vid)
                .compose(RxUtil.<HttpResult<JsonElement>>ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {

                    }

                    @Override
                    protected void onFail(int errorCode, String msg, JsonElement data) {

                    }

                    @Override
                    protected void onException(Throwable e) {
                    }
                });
    }

    /**
     * Shares the image file to the SHARE_MEDIA.WEIXIN platform. vid is final because the anonymous
     * listener captures it.
     */
    public static void shareToWeixin(final int vid, Activity activity, Uri uri) {
        Log.d("TEST", "TEST----uri:" + uri.getPath());
        // UMImage is built from a File at uri.getPath(), so the Uri must be file-scheme.
        UMImage image = new UMImage(activity, new File(uri.getPath()));
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastManager.showShortToast("分享成功");
                        reportShare(vid);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastManager.showShortToast("取消分享");
                    }
                })
                .share();
    }

    /**
     * Behaves like shareToWeixin but targets SHARE_MEDIA.WEIXIN_CIRCLE, and does not log the path.
     */
    public static void shareToWeixinCircle(final int vid, Activity activity, Uri uri) {
        UMImage image = new UMImage(activity, new File(uri.getPath()));
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastManager.showShortToast("分享成功");
                        reportShare(vid);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastManager.showShortToast("取消分享");
                    }
                })
                .share();
    }

}
