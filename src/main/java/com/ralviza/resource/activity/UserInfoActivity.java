/*
 * Shows and edits the signed-in user's profile: the nickname and a circular avatar are loaded from
 * AppInfoSPManager, and the sex label is set from events. Changing the avatar starts with a
 * storage permission check and a photo menu, then takes a photo from the camera into captureFile
 * or from the gallery. onActivityResult resolves the file path, Luban compresses the file into
 * rootPath, and loadUploadPhoto posts it as multipart form data with signed headers and stores the
 * avatar URL the server returns. A nickname edit comes back under request code 1000 and is sent
 * through the API service. EventBus delivers menu choices, sex choices and logout to the
 * onEventMainThread handlers, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.wellalin.sdk.security.ChongNativeUtil;
import com.google.gson.JsonElement;
import com.sdk.security.Base64Util;
import com.sdk.security.SignUtils;
import com.ralviza.resource.R;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.event.SexManEvent;
import com.ralviza.resource.event.SexWomanEvent;
import com.ralviza.resource.event.UploadAlbumEvent;
import com.ralviza.resource.event.UploadCameraEvent;
import com.ralviza.resource.fragment.SelectPhotoMenuFragment;
import com.ralviza.resource.fragment.SelectSexFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.Config;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * This annotation pairs with UserInfoActivityPermissionsDispatcher, which the avatar click handler
 * and onRequestPermissionsResult call to reach the methods marked with the permission annotations
 * below.
 */
@RuntimePermissions
public class UserInfoActivity extends DefaultStatusBarActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until then and initUI
     * must run after the bind.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;

    /**
     * Both photo request codes are passed to startActivityForResult and matched in
     * onActivityResult, so they must stay distinct from each other and from the nickname code
     * 1000.
     */
    private final static int PHOTO_WITH_CAMERA = 1010;// 摄像头拍照
    private final static int PHOTO_WITH_DATA = 1020;// 从SD卡中获取照片
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private String nickname;
    private String picPath;
    /**
     * Set just before the camera is launched and read when the camera result arrives. It is also
     * written to the saved state and restored in onCreate, because the activity can be recreated
     * while the camera app is in front.
     */
    private static File captureFile;


    private File file = null;
    /**
     * Target directory for compressed images, set by initPath. startCompress passes it to Luban,
     * so initPath must have run first.
     */
    private static String rootPath;

    /**
     * Decodes in two passes. The first pass sets inJustDecodeBounds, which reads only the image
     * size and allocates no pixels. The second pass decodes with a power-of-two inSampleSize so
     * that the longest side ends up near 100 px. It returns null if reading throws an IOException.
     */
    private Bitmap decodeFile(File f) {
        Bitmap resultBitmap = null;
        try {
            // 解码图像大小
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // 设置图像大小
            final int REQUIRED_SIZE = 100;

            // 找到正确的规模值,它应该是2的幂。
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // The scale stays 1 when both sides are at most 100 px, so small images decode at full
            // size.
            int scale = 1;
            if (height_tmp > REQUIRED_SIZE || width_tmp > REQUIRED_SIZE) {
                // The exponent is log(100/longest)/log(0.5), rounded. For an 800x600 image this is
                // log(0.125)/log(0.5) = 3, so scale = 8. For 300x200 the exponent 1.58 rounds to
                // 2, so scale = 4 and the result is 75x50.
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(REQUIRED_SIZE
                                / (double) Math.max(height_tmp, width_tmp))
                                / Math.log(0.5)));
            }

            // 按缩放比例解码图像
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fistemp = new FileInputStream(f);
            resultBitmap = BitmapFactory.decodeStream(fistemp, null, o2);
            fistemp.close();
        } catch (IOException e) {
        }
        return resultBitmap;
    }

    /**
     * 使用当前系统时间作为图片文件名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 使用当前系统时间作为图片文件名 no ext file name
     */
    private String getPhotoFileNameNoExt() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    /**
     * Uses external storage when it is mounted and otherwise the app's private files directory.
     * Either way the path ends with a separator, and mkdirs creates any missing parent folders.
     * Exceptions are only printed, which can leave rootPath null.
     */
    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory()
                        + File.separator + "Tomato" + File.separator
                        + "Compress" + File.separator;
            } else {
                rootPath = getFilesDir() + File.separator + "Tomato"
                        + File.separator + "Compress" + File.separator;
            }

            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the header's back button and title, then fills the nickname and avatar from stored
     * preferences. Glide's CircleCrop makes the avatar round.
     */
    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("个人信息");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvNickname.setText(AppInfoSPManager.getInstance().getUsername());

        Glide.with(this)
                .load(AppInfoSPManager.getInstance().getUserAvatar())
                .apply(RequestOptions
                        .bitmapTransform(new CircleCrop()))
                .into(ivAvator);
    }

    /**
     * Checks that the file is an image and shows it right away as the new round avatar. It then
     * uploads the file with OkHttp on a background thread, and on success stores the avatar URL
     * from the response. An invalid image returns early, with no loading dialog and no request.
     */
    private void loadUploadPhoto(String picPath) {
        File file = new File(picPath);

        byte[] buffer;
        try {
            InputStream inputStream = new FileInputStream(picPath);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(!AppUtil.isValidImage(picPath)){
            ToastManager.showShortToast("该文件不是一张图片");
            return;
        }
        Glide.with(this)
                .load(picPath)
                .apply(RequestOptions
                        .bitmapTransform(new CircleCrop()))
                .into(ivAvator);

        // If showing the dialog fails, the exception is only printed, so the upload still goes
        // ahead.
        try{
            showLoadingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The extension is mapped to a MIME type. jpg becomes image/jpeg, and any other extension
        // such as png becomes image/ plus that extension.
        final String fileExt = AppUtil.getFileExtension(file.getName());
        final String fileType;
        if(fileExt.equals("jpg")) {
            fileType = "image/"+"jpeg";
        }else{
            fileType = "image/"+fileExt;
        }
        OkHttpClient client = new OkHttpClient();
        // The same client fields are sent both as form parts and again as headers below. The file
        // part is named with the current milliseconds plus the extension, and its content is
        // streamed from the file.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ver", "2.3.9")
                .addFormDataPart("AppId", "YOUR_APP_ID")
                .addFormDataPart("platform","Android")
                .addFormDataPart("deviceid",AppUtil.getAndroidIdOrEmpty())
                .addFormDataPart("user_id",AppInfoSPManager.getInstance().getUserId())
                .addFormDataPart("file", System.currentTimeMillis()+"."+fileExt,
                        RequestBody.create(MediaType.parse(fileType), file))
                .build();
        MyLog.log("TEST---name:"+System.currentTimeMillis()+"."+fileExt+";filetype:"+fileType);
        MyLog.log("TEST---file:"+file.getPath()+";size:"+file.length());
        RequestBody mRequestBody = requestBody;
        OkHttpClient mOkhttpClient = new OkHttpClient();

        MyLog.logWithTag("TEST","TEST---upload url:"+Config.getHttpDomain() + "api/user/avatar_upload");

        // One timestamp is used both in the string signed for req_key and in the req_time header,
        // so the two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signStr = ChongNativeUtil.getMethod6() +"&"+timestamp;
        String signKey = ChongNativeUtil.getMethod2(signStr);
        Request request = new Request.Builder()
                .url(Config.getHttpDomain() + "api/user/avatar_upload")
                .post(requestBody)
                .addHeader("ver","2.3.9")
                .addHeader("AppId","YOUR_APP_ID")
                .addHeader("platform","Android")
                .addHeader("deviceid",AppUtil.getAndroidIdOrEmpty())
                .addHeader("req_time",timestamp)
                .addHeader("req_key",signKey)
                .addHeader("user_id",AppInfoSPManager.getInstance().getUserId())
                .addHeader("api-token",AppInfoSPManager.getInstance().getAipToken())
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp calls the callback on one of its worker threads
        // rather than the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                e.printStackTrace();
                MyLog.log("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The dialog is dismissed on the UI thread because this callback runs on a worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });

                // string() consumes the response body, so the body is read once here and reused
                // from this local variable.
                String response1 = response.body().string();
                MyLog.log("上传照片成功：response = " + response1);

                String jsonResult = response1;

                // A Base64 body is RSA-decrypted with a key from ChongNativeUtil and then passed
                // through getMethod5. If any step throws, jsonResult keeps the raw body.
                if (Base64Util.isBase64(jsonResult)) {
                    try {
                        String decodedKey = ChongNativeUtil.getMethod3();
                        String decodedData = SignUtils.rsaDecrypt(decodedKey,
                                jsonResult);
                        jsonResult = ChongNativeUtil.getMethod5(decodedData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                MyLog.log("上传照片成功：jsonResult = " + jsonResult);

                // The avatar is stored only when the field is present and non-empty. A body that
                // is not JSON is only logged. The ImageView already shows the local file, so it is
                // not reloaded here.
                try{
                    JSONObject result = new JSONObject(jsonResult);
                    String avatar = result.optString("avatar");
                    if(!TextUtils.isEmpty(avatar)){
                        AppInfoSPManager.getInstance().setUserAvatar(avatar);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compresses the given paths into rootPath and hands each resulting file to loadUploadPhoto.
     * onStart shows the loading dialog, and onSuccess or onError closes it.
     */
    private void startCompress(List<String> localMedias) {
        Luban.with(this).load(localMedias) // 传人要压缩的图片列表
                .ignoreBy(100) // 设置忽略压缩的大小阈值
                .setTargetDir(rootPath)// 压缩文件的路径
                // 开启压缩过滤
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // 过滤非图片格式的
                        if (!TextUtils.isEmpty(path)
                                && !path.toLowerCase().endsWith(".gif")) {
                            return true;
                        }
                        return false;
                    }
                })
                // 设置回调
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastManager.showShortToast("图片压缩错误");
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    // 压缩成功返回压缩后的文件
                    @Override
                    public void onSuccess(File file) {
                        dismissLoadingDialog();
                        loadUploadPhoto(file.getPath());
                    }
                }).launch();// 启动压缩

    }


    /**
     * Sends the new nickname through the API service. The stored username changes only on success,
     * and only when the name is non-empty. The label on screen was already updated by
     * onActivityResult before this call.
     */
    private void updateUserName(String username) {
        MyLog.logWithTag("TEST", "TEST----updateUserName:" + username);
        showLoadingDialog();
        RalviZaApiProvider.getInstance().provideApiService().modifyUserName(username)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(JsonElement result, String stateMessage) {
                        dismissLoadingDialog();
                        if(!TextUtils.isEmpty(username)){
                            AppInfoSPManager.getInstance().setUsername(username);
                        }
                        showToast("修改成功");
                    }

                    @Override
                    protected void onException(Throwable exception) {
                        exception.printStackTrace();
                        dismissLoadingDialog();
                        showToast(exception.getMessage());
                    }
                });
    }

    @OnClick(R.id.layout_nickname)
    public void onClickNickname(){
        // Request code 1000 matches the nickname case in onActivityResult.
        IntentManager.startEditNameActivity(this,1000);
    }

    @OnClick(R.id.layout_avator)
    public void onClickAvator(){
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // When both storage permissions are already granted, the photo menu opens directly.
        // Otherwise the dispatcher asks for them and calls getStoragePermission once they are
        // granted.
        if(!PermissionUtils.hasSelfPermissions(this,permission)){
            UserInfoActivityPermissionsDispatcher.requestStoragePermissionWithCheck(this);
        }else{
            SelectPhotoMenuFragment menuFragment = SelectPhotoMenuFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(menuFragment,"SelectPhotoMenuFragment");
            // commitAllowingStateLoss also commits after the state has been saved, so the menu may
            // be lost if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.layout_accountsafe)
    public void onClickAccountSafe(){
        IntentManager.startEditPasswordActivity(this);
    }

    @OnClick(R.id.layout_sex)
    public void onClickSex() {
        SelectSexFragment fragment = SelectSexFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(fragment,"SelectSexFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * The dispatcher calls this once both storage permissions are held, and it opens the same
     * photo menu as the direct path.
     */
    @NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void getStoragePermission(){
        SelectPhotoMenuFragment menuFragment = SelectPhotoMenuFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(menuFragment,"SelectPhotoMenuFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs the permission check again through the dispatcher, which shows the rationale when the
     * system reports that one should be shown.
     */
    @OnPermissionDenied({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void onInitDeniedStoreage() {
        UserInfoActivityPermissionsDispatcher.requestStoragePermissionWithCheck(this);
    }

    @OnShowRationale({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void showRationaleForStorage(PermissionRequest request) {

        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<PermissionGroup> rationales = new ArrayList<>();

        // The storage entry is added only while a permission is still missing, so an
        // already-granted state gives an empty list.
        if(!PermissionUtils.hasSelfPermissions(this,permission)){
            rationales.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }

        // The request goes to the dialog, and its proceed method asks the system again while its
        // cancel method calls onInitDeniedStoreage.
        PermissionGuardDialogUtil.showRationaleDialogOptional(this,request,rationales,false);
    }

    @OnNeverAskAgain({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void onInitNeverAskAgainStorage() {

        List<PermissionGroup> rationales = new ArrayList<>();
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if(!PermissionUtils.hasSelfPermissions(this,permission)){
            rationales.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }


        // Shows the guard dialog built from the same rationale list, for when the system will no
        // longer show its own prompt.
        PermissionGuardDialogUtil.showNeverAskAgainDialogWithCallback(this,rationales,new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is forwarded, and the dispatcher ignores any request code other than its
        // own storage code.
        UserInfoActivityPermissionsDispatcher.onStoragePermissionResult(this,requestCode,grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_WITH_CAMERA:
                    // captureFile was set by the camera event or restored in onCreate before this
                    // result arrived.
                    picPath = captureFile.getAbsolutePath();
                    file = new File(picPath);
                    Bitmap camerabm = decodeFile(file);
                    BitmapDrawable bd = new BitmapDrawable(camerabm);

                    // The full-size captured file is queued for compression and upload.
                    List<String> localMedias = new ArrayList<String>();
                    localMedias.add(file.getPath());
                    startCompress(localMedias);

                    break;
                case PHOTO_WITH_DATA:
                    Uri uri = intent.getData();
                    String scheme = uri.getScheme();
                    // 获得图片数据
                    if (scheme.equalsIgnoreCase("file")) {
                        picPath = uri.getPath();
                        file = new File(picPath);
                        Bitmap dataBitmap = decodeFile(file);

                    } else if (scheme.equalsIgnoreCase("content")) {
                        Uri originalUri = intent.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // A content URI is resolved to a filesystem path by querying the DATA
                        // column, and the cursor is closed in every case.
                        Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                        picPath = null;
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    picPath = cursor.getString(cursor
                                            .getColumnIndex(proj[0]));
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        // With no path, the toast is shown and break leaves the switch, so nothing
                        // is compressed.
                        if (picPath == null) {
                            ToastManager.showShortToast("无法读取该图片");
                            break;
                        }
                        Log.d("TEST", "TEST----picPath:"+picPath);
                        file = new File(picPath);
                        long filesize = file.length();

                        Bitmap dataBitmap = decodeFile(file);
                    }

                    List<String> localMedias2 = new ArrayList<String>();
                    localMedias2.add(file.getPath());
                    startCompress(localMedias2);

                    break;
                case 1000:
                    // The edit screen returns the new name in the nickname extra. It is shown
                    // right away and then sent to the server.
                    nickname = intent.getExtras().getString("nickname");
                    tvNickname.setText(nickname);

                    updateUserName(nickname);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so that a PHOTO_WITH_CAMERA result can still find the file
        // after the activity is recreated.
        if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
            captureFile = new File(savedInstanceState.getString("capture_file"));
        }
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);

        // Registration happens before any menu or sex event can arrive, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // initPath sets rootPath for later compression. initUI needs the views bound on the line
        // above.
        initPath();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only set when a capture has been started, and read back in onCreate.
        if (captureFile != null) {
            outState.putString("capture_file", captureFile.getAbsolutePath());
        }
    }

    /**
     * Opens the image picker for the external MediaStore images, and the result comes back as
     * PHOTO_WITH_DATA.
     */
    public void onEventMainThread(UploadAlbumEvent event) {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, PHOTO_WITH_DATA);
    }

    public void onEventMainThread(UploadCameraEvent event) {
        // Nothing happens when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "camera");
            if (!path.exists()) {
                path.mkdirs();
            }
            // captureFile is set before launch because the camera writes to this file and
            // onActivityResult reads it back.
            captureFile = new File(path, getPhotoFileName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ralviza.resource.provider.fileprovider", captureFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(captureFile));
            }
            startActivityForResult(intent, PHOTO_WITH_CAMERA);
        }
    }

    /**
     * Only the label changes here, and nothing is sent to the server.
     */
    public void onEventMainThread(SexManEvent event){
        tvSex.setText("男");
    }

    public void onEventMainThread(SexWomanEvent event){
        tvSex.setText("女");
    }

    /**
     * On logout this screen closes itself.
     */
    public void onEventMainThread(LogoutEvent event){
        finish();
    }
}
