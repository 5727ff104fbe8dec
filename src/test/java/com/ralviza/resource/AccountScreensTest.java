/*
 * Robolectric tests that drive the account, settings, message, feedback, coin exchange, invite,
 * share and upload screens of the app. Each test checks both the UI and what AppRun.backend
 * recorded or stored. setUp logs in as the device user and stores that session through
 * AppInfoSPManager. It also keeps that user's backend record, so assertions compare screen results
 * with server state. Helpers pair each click with draining the main looper, poll with AppRun.until
 * for work done off the main thread, and look up fragments, nested views and the newest request
 * body per API path.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralviza.resource.activity.EditNameActivity;
import com.ralviza.resource.activity.EditPasswordActivity;
import com.ralviza.resource.activity.ExchangeCenterActivity;
import com.ralviza.resource.activity.ForgetPwdActivity;
import com.ralviza.resource.activity.FriendInviteCodeActivity;
import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.MessageListActivity;
import com.ralviza.resource.activity.MyInviteListActivity;
import com.ralviza.resource.activity.MyPromotionListActivity;
import com.ralviza.resource.activity.MyUploadActivity;
import com.ralviza.resource.activity.NewInviteActivity;
import com.ralviza.resource.activity.RequestMovieActivity;
import com.ralviza.resource.activity.SettingActivity;
import com.ralviza.resource.activity.ShareActivity;
import com.ralviza.resource.activity.SuggestActivity;
import com.ralviza.resource.activity.UserInfoActivity;
import com.ralviza.resource.activity.UserUploadActivity;
import com.ralviza.resource.activity.WebViewActivity;
import com.ralviza.resource.bean.VideoDetailUploadUser;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.fragment.dialog.ApplyOnlineVideoEditorFragment;
import com.ralviza.resource.fragment.dialog.ShowUserReplyMsgDialog;
import com.ralviza.resource.fragment.dialog.V2UpgradeDialogFragment;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Account, settings, messages, feedback, coins, invite and upload screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Application app;
    /**
     * The backend's record for this device user; assertions read fields from it after actions, so
     * it must reflect the backend's current state, not a copy taken at login.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        AppRun.standIns();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device login SplashActivity.loginDevice makes, stored the same way
        JsonObject d = RalviZaApiProvider.getInstance().provideApiService()
                .loginDevice(AppUtil.getAndroidIdOrEmpty(), "", "", "", "", "106").toBlocking().first().getData().getAsJsonObject();
        // Storing the user id and api token before any screen starts makes each screen's requests
        // run as this device user.
        AppInfoSPManager.getInstance().setUserId(d.get("userid").getAsString());
        AppInfoSPManager.getInstance().setAipToken(d.get("api_token").getAsString());
        // Looked up with the same Android id used for the login above, so this is the record the
        // screens under test change.
        user = AppRun.backend.user(AppUtil.getAndroidIdOrEmpty());
    }

    /**
     * Starts the activity through AppRun and casts it to the requested type; if AppRun returns
     * another class, the cast throws ClassCastException.
     */
    private static <T extends Activity> T start(Class<T> cls) throws Exception {
        return cls.cast(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Idling the main looper after the click runs work already posted to it, so toasts and
     * fragment transactions from the click are visible to the next assertion; results from other
     * threads still need AppRun.until.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text without idling, because the screens read the field when the following
     * click is handled.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls up to 10000 ms for the newest toast to equal text exactly; an older toast with the
     * same text also matches if no newer one was shown.
     */
    private static void untilToast(String text) {
        AppRun.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Returns the newest body sent to the path; with no call recorded, size 0 gives index -1 and
     * get throws IndexOutOfBoundsException.
     */
    private static JsonObject lastSent(String path) {
        List<JsonObject> sent = AppRun.backend.bodiesOf(path);
        return sent.get(sent.size() - 1);
    }

    /**
     * Counts the path's entries in the backend call log; tests compare counts taken before and
     * after an action, so calls made by earlier tests do not matter.
     */
    private static int calls(String path) {
        return Collections.frequency(AppRun.backend.calls, path);
    }

    /**
     * Idles first so pending fragment transactions are committed, then returns the first attached
     * fragment that is an instance of cls, or null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        return null;
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * cls, or null; used where the list sits inside a wrapper view.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Encodes a new 64 by 48 RGB image as PNG; a freshly made TYPE_INT_RGB image has every pixel
     * zero, so each call yields the same black picture.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void nameFromEditorIsSavedAndSexIsPicked() throws Exception {
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.layout_nickname);
        // The nickname row opens the editor for a result, so the test starts that intent itself
        // and later hands the editor's result back to the info screen.
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        EditNameActivity edit = (EditNameActivity) AppRun.start(req.intent);
        // Saving with an empty field must show the empty-name toast and keep the editor open; only
        // the second save, with text, may finish it.
        click(edit, R.id.tv_right);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_content, "新昵称");
        click(edit, R.id.tv_right);
        assertTrue(edit.isFinishing());
        // Passing back the editor's result code and intent triggers the info screen's update. The
        // toast, the backend record, the stored name and the label must all then show the new
        // name.
        shadowOf(info).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        untilToast("修改成功");
        assertEquals("新昵称", user.get("name").getAsString());
        assertEquals("新昵称", AppInfoSPManager.getInstance().getUsername());
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        click(info, R.id.layout_sex);
        // The sex picker is a fragment found by its tag; the label is asserted right after the
        // tap, so picking the woman option must update it without waiting on another thread.
        Fragment sex = info.getSupportFragmentManager().findFragmentByTag("SelectSexFragment");
        tap(sex.getView().findViewById(R.id.tv_woman));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void avatarFromCameraAndAlbumIsCompressedUploadedAndStored() throws Exception {
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.layout_avator);
        // no storage permission yet: the dispatcher asks; the user grants
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // setUp grants no storage permission, so the avatar click must have asked for one.
        // Granting it and delivering the result by hand lets the screen go on to its photo menu.
        assertNotNull(asked);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = info.getSupportFragmentManager().findFragmentByTag("SelectPhotoMenuFragment");
        tap(menu.getView().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes its photo through the FileProvider uri it was given
        try (OutputStream o = app.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            o.write(png());
        }
        // RESULT_OK with null data means the screen must read the photo from the uri it put in
        // EXTRA_OUTPUT. The wait ends once an avatar url is stored, and that url must equal the
        // backend's.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppRun.until("avatar stored", () -> !TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvatar()), 10000);
        String first = AppInfoSPManager.getInstance().getUserAvatar();
        assertEquals(first, user.get("avatar").getAsString());

        click(info, R.id.layout_avator);
        tap(info.getSupportFragmentManager().findFragmentByTag("SelectPhotoMenuFragment").getView().findViewById(R.id.tv_album));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album path returns a file uri in the result data. The wait ends when the stored
        // avatar differs from the first, which proves a second upload replaced it.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream o = new FileOutputStream(picked)) {
            o.write(png());
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRun.until("second avatar", () -> !first.equals(AppInfoSPManager.getInstance().getUserAvatar()), 10000);
        assertEquals(AppInfoSPManager.getInstance().getUserAvatar(), user.get("avatar").getAsString());
    }

    @Test
    public void passwordChangeLogsOutAndEmptyPasswordIsRefused() throws Exception {
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.layout_accountsafe);
        EditPasswordActivity pwd = AppRun.next(info, EditPasswordActivity.class, 5000);
        click(pwd, R.id.btn_register);
        // An empty password must be refused with a toast while the session stays logged in.
        untilToast("密码不能为空");
        assertTrue(AppInfoSPManager.getInstance().isLoggedIn());
        type(pwd, R.id.et_pwd, "secret9");
        click(pwd, R.id.btn_register);
        // A successful change stores the new password on the backend, clears the local login and
        // finishes both the password screen and the info screen behind it.
        untilToast("请使用新密码登录");
        assertEquals("secret9", user.get("password").getAsString());
        assertFalse(AppInfoSPManager.getInstance().isLoggedIn());
        assertTrue(pwd.isFinishing());
        assertTrue(info.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        // Taking the count first lets the test prove that the empty-phone click sent nothing and
        // that the valid number sent exactly one SMS request.
        int sent = calls("/api/sms/send");
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        click(a, R.id.tv_get_code);
        assertEquals(a.getString(R.string.hint_forget_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, calls("/api/sms/send"));
        type(a, R.id.et_phone, "13800000000");
        click(a, R.id.tv_get_code);
        AppRun.until("sms code", () -> calls("/api/sms/send") == sent + 1, 10000);
        type(a, R.id.et_code, "1234");
        type(a, R.id.et_pwd, "reset7");
        click(a, R.id.btn_submit);
        // The reset finishes the screen only after the backend answers, so the test waits for that
        // before reading the stored password.
        AppRun.until("reset", a::isFinishing, 10000);
        assertEquals("reset7", user.get("password").getAsString());
    }

    @Test
    public void upgradeCheckDownloadsAndInstallsTheApk() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.layout_version);
        // The version row asks the backend for an update; the dialog arrives after the reply, and
        // its version label must read v2.3.9.
        AppRun.until("upgrade dialog", () -> fragment(s, V2UpgradeDialogFragment.class) != null, 10000);
        DialogFragment up = fragment(s, V2UpgradeDialogFragment.class);
        assertEquals("v2.3.9", ((TextView) up.getDialog().findViewById(R.id.tv_version)).getText().toString());
        tap(up.getDialog().findViewById(R.id.tv_ok));
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        // Accepting must enqueue exactly one download; its id is read back through a query so the
        // shadow request can be fetched and its url checked for the apk name.
        assertEquals(1, sdm.getRequestCount());
        Cursor c = dm.query(new DownloadManager.Query());
        c.moveToFirst();
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request r = sdm.getRequest(id);
        assertTrue(shadowOf(r).getUri().toString().endsWith("app-2.3.9.apk"));
        // the download finishes
        try (FileOutputStream o = new FileOutputStream(shadowOf(r).getDestination().getPath())) {
            o.write(new byte[]{'P', 'K'});
        }
        shadowOf(r).setTotalSize(2);
        shadowOf(r).setBytesSoFar(2);
        shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // The app must answer the broadcast by starting an install view for the apk, with a uri
        // from its apkdownload FileProvider.
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ralviza.resource.apkdownload.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void agreementAndPrivacyPagesOpenInTheWebView() throws Exception {
        // Both urls are set before the screen starts; each row must open WebViewActivity with the
        // matching title and load exactly that url in wb_content.
        AppInfoSPManager.getInstance().setUserAgreementUrl(AppRun.backend.baseUrl() + "page/agreementUrl");
        AppInfoSPManager.getInstance().setUserPrivacyUrl(AppRun.backend.baseUrl() + "page/zhengceUrl");
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.layout_useragreement);
        WebViewActivity web = AppRun.next(s, WebViewActivity.class, 5000);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(AppRun.backend.baseUrl() + "page/agreementUrl", shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl());
        click(s, R.id.layout_userprivacy);
        web = AppRun.next(s, WebViewActivity.class, 5000);
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(AppRun.backend.baseUrl() + "page/zhengceUrl", shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl());
    }

    @Test
    public void friendInviteCodeIsEnteredFromSettings() throws Exception {
        // a friend's device logs in too
        String me = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android id is swapped only for the friend's login and then restored. The friend gets
        // a separate backend user, and since that login's result is not stored, the app keeps
        // acting as this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "friend-device");
        RalviZaApiProvider.getInstance().provideApiService().loginDevice("friend-device", "", "", "", "", "106").toBlocking().first();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, me);
        JsonObject friend = AppRun.backend.user("friend-device");
        // Both counters are read first, so the empty submit can be shown to send no request and
        // the valid code to raise the friend's invite_count by exactly one.
        int before = friend.getAsJsonObject("vip").get("invite_count").getAsInt(), sent = calls("/api/user/inputInviteCode");
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.layout_invite);
        FriendInviteCodeActivity a = AppRun.next(s, FriendInviteCodeActivity.class, 5000);
        click(a, R.id.btn_submit);
        assertEquals(a.getString(R.string.hint_friend_invite_code), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, calls("/api/user/inputInviteCode"));
        type(a, R.id.et_content, friend.get("inviteCode").getAsString());
        click(a, R.id.btn_submit);
        AppRun.until("code accepted", a::isFinishing, 10000);
        assertEquals(before + 1, friend.getAsJsonObject("vip").get("invite_count").getAsInt());
    }

    @Test
    public void logoutClearsTheStoredUser() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.layout_logout);
        // Confirming in the dialog must clear the local login, delete this device's backend user
        // and kill the process, which ShadowProcess records without ending the run.
        AppRun.clickInDialog(R.id.tv_ok);
        AppRun.until("logout", s::isFinishing, 10000);
        assertFalse(AppInfoSPManager.getInstance().isLoggedIn());
        assertNull(AppRun.backend.user(AppUtil.getAndroidIdOrEmpty()));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void messageListPagesAndRefreshes() throws Exception {
        // Adds 23 messages to the backend catalogue; the assertions expect 25 in all, loaded as a
        // page of 20 and then a page of 5.
        JsonArray all = AppRun.backend.catalogue().getAsJsonArray("systemMessages");
        JsonArray seed = all.deepCopy();
        for (int i = 0; i < 23; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("title", "消息" + i);
            m.addProperty("text", "内容" + i);
            m.addProperty("createtime", 1765843200000L + i);
            all.add(m);
        }
        int asked = calls("/api/user/message_list");
        try {
            MessageListActivity a = start(MessageListActivity.class);
            MyRecyclerView list = find(a.findViewById(R.id.view_message_list), MyRecyclerView.class);
            AppRun.until("first page", () -> list.getAdapter().getItemCount() == 20, 10000);
            // Scrolling far past the end of the first page makes the list request the next page.
            list.scrollBy(0, 100000);
            AppRun.until("second page", () -> list.getAdapter().getItemCount() == 25, 10000);
            // the pull-down gesture ends in the list's refresh listener (ptr's scroll animation does not end under the host)
            Field refresh = RefreshRecyclerView.class.getDeclaredField("refreshListener");
            refresh.setAccessible(true);
            ((RefreshRecyclerView.OnRefreshListener) refresh.get(a.findViewById(R.id.view_message_list))).onRefresh();
            // After refresh the adapter must drop back to the first 20 items, not keep the 25
            // already loaded.
            AppRun.until("refresh", () -> list.getAdapter().getItemCount() == 20, 10000);
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollBy(0, 100000);
            // Four list requests in all, for page one, page two, the refresh and page two again,
            // which shows paging started over after the refresh.
            AppRun.until("second page again", () -> calls("/api/user/message_list") == asked + 4
                    && list.getAdapter().getItemCount() == 25, 10000);
        } finally {
            while (all.size() > 0) all.remove(0);
            // The array is emptied and refilled in place because the catalogue holds this same
            // JsonArray, so later tests see the original messages.
            all.addAll(seed);
        }
    }

    @Test
    public void replyMessageAtStartIsMarkedRead() throws Exception {
        // Launches the app from its splash screen; the tv_ok click confirms the dialog shown there
        // before the home screen opens.
        Activity splash = AppRun.launch();
        AppRun.clickInDialog(R.id.tv_ok);
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        AppRun.until("reply dialog", () -> fragment(home, ShowUserReplyMsgDialog.class) != null, 20000);
        DialogFragment reply = fragment(home, ShowUserReplyMsgDialog.class);
        assertEquals("系统通知", ((TextView) reply.getDialog().findViewById(R.id.tv_title)).getText().toString());
        tap(reply.getDialog().findViewById(R.id.tv_apply));
        AppRun.until("read", () -> fragment(home, ShowUserReplyMsgDialog.class) == null, 10000);
        // Applying must close the reply dialog and send message_read for message id 1.
        assertEquals("1", lastSent("/api/user/message_read").get("message_id").getAsString());
    }

    @Test
    public void feedbackIsSentAndEmptyContentIsRefused() throws Exception {
        SuggestActivity a = start(SuggestActivity.class);
        click(a, R.id.btn_submit);
        assertEquals("请选择您遇到的问题", ShadowToast.getTextOfLatestToast());
        RecyclerView questions = a.findViewById(R.id.recycleView);
        // Picks the fourth question row (index 3); the sent body's question field must carry that
        // row's text.
        tap(questions.getChildAt(3));
        click(a, R.id.btn_submit);
        // Checks run in order: with no question chosen the question toast appears, and with a
        // question but no text the empty-content toast appears.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_content, "第二集无法播放");
        type(a, R.id.et_contact, "12345");
        click(a, R.id.btn_submit);
        untilToast("反馈成功");
        assertTrue(a.isFinishing());
        JsonObject sent = lastSent("/api/user/feedback_upload");
        assertEquals("播放卡顿", sent.get("question").getAsString());
        assertEquals("第二集无法播放", sent.get("text").getAsString());
    }

    @Test
    public void movieRequestIsSentAndEmptyNameIsRefused() throws Exception {
        RequestMovieActivity a = start(RequestMovieActivity.class);
        click(a, R.id.btn_submit);
        // With no name typed, submitting is refused with a toast; the request must carry the typed
        // name as vod_name.
        assertEquals("请输入剧名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "夜班医生");
        click(a, R.id.btn_submit);
        AppRun.until("request sent", a::isFinishing, 10000);
        assertEquals("夜班医生", lastSent("/api/user/vod_newgain").get("vod_name").getAsString());
    }

    @Test
    public void coinsBuyVipInExchangeCenter() throws Exception {
        long coin = user.get("coin").getAsLong();
        ExchangeCenterActivity a = start(ExchangeCenterActivity.class);
        RecyclerView list = a.findViewById(R.id.view_exchange_list);
        // Waits until both exchange rows are laid out; the coin label starts at the backend's coin
        // value.
        AppRun.until("exchange list", () -> list.getAdapter() != null && list.getChildCount() == 2, 10000);
        assertEquals(String.valueOf(coin), ((TextView) a.findViewById(R.id.tv_coincount)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.btn_do));
        untilToast("兑换成功");
        // The first row costs 50 coins and grants VIP 1: with 120 coins, the stored value and the
        // label must both drop to 70.
        assertEquals(coin - 50, AppInfoSPManager.getInstance().getCoin());
        assertEquals(1, AppInfoSPManager.getInstance().getVip());
        assertEquals(String.valueOf(coin - 50), ((TextView) a.findViewById(R.id.tv_coincount)).getText().toString());
    }

    @Test
    public void invitePosterSharesAndListsInvitedFriends() throws Exception {
        AppInfoSPManager.getInstance().setInviteCode(user.get("inviteCode").getAsString());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonArray invited = AppRun.backend.catalogue().getAsJsonArray("invited");
        JsonObject shortId = new JsonObject(); // a default name whose id is too short to mask
        shortId.addProperty("name", "用户42");
        shortId.addProperty("date", "2026-12-11");
        // With this entry the backend lists two invited friends, which the count labels below must
        // show; the finally block removes it again.
        invited.add(shortId);
        try {
            NewInviteActivity invite = start(NewInviteActivity.class);
            assertEquals(user.get("inviteCode").getAsString(), ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
            click(invite, R.id.tv_share);
            tap(fragment(invite, SelectBottomShareAppFragment.class).getView().findViewById(R.id.tv_save_qrcode));
            // Only the toast's prefix is fixed, and String.valueOf turns a missing toast into
            // "null" so the check fails instead of throwing.
            AppRun.until("poster saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到相册"), 10000);
            click(invite, R.id.tv_count);
            MyPromotionListActivity promo = AppRun.next(invite, MyPromotionListActivity.class, 5000);
            AppRun.until("promotion list", () -> "2".contentEquals(((TextView) promo.findViewById(R.id.tv_count)).getText()), 10000);
            // Item 1 is the added entry; its short default name must appear unchanged in both the
            // promotion list and the invite list.
            assertEquals("用户42", ((TextView) AppRun.item(promo.findViewById(R.id.view_invite_list), 1).findViewById(R.id.tv_name)).getText().toString());
            // The right-hand title button of the promotion list must lead back to the invite
            // poster screen.
            click(promo, R.id.tv_right);
            AppRun.next(promo, NewInviteActivity.class, 5000);
            MyInviteListActivity mine = start(MyInviteListActivity.class);
            AppRun.until("invite list", () -> "2".contentEquals(((TextView) mine.findViewById(R.id.tv_count)).getText()), 10000);
            assertEquals("用户42", ((TextView) AppRun.item(mine.findViewById(R.id.view_invite_list), 1).findViewById(R.id.tv_name)).getText().toString());
        } finally {
            invited.remove(shortId);
        }
    }

    @Test
    public void shareSheetSavesPosterAndCopiesLink() throws Exception {
        AppInfoSPManager.getInstance().setShareUrl(AppRun.backend.baseUrl() + "page/shareUrl");
        ShareActivity a = start(ShareActivity.class);
        // The share sheet is a PopupWindow opened by ShareActivity; the link button must copy text
        // that contains the backend base url.
        AppRun.until("share sheet", () -> shadowOf(app).getLatestPopupWindow() != null, 5000);
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.tv_save_link));
        assertEquals("官网链接已经复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString()
                .contains(AppRun.backend.baseUrl()));
        tap(sheet.findViewById(R.id.tv_save_qrcode));
        AppRun.until("poster saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到相册"), 10000);
    }

    @Test
    public void uploadsOfMineAndOfAnotherUser() throws Exception {
        MyUploadActivity mine = start(MyUploadActivity.class);
        // With no uploads of its own, the screen shows its empty view, and the upload application
        // is refused with a toast.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_upload_empty).getVisibility());
        click(mine, R.id.iv_upload_video);
        ApplyOnlineVideoEditorFragment apply = fragment(mine, ApplyOnlineVideoEditorFragment.class);
        tap(apply.getDialog().findViewById(R.id.tv_apply));
        assertEquals("非常抱歉，当前申请用户过多，已暂停申请", ShadowToast.getTextOfLatestToast());

        JsonObject up = null;
        // Takes the uploadUser of the last catalogue video that has one; {base} in its fields is
        // replaced by the backend base url before Gson builds the bean.
        for (JsonElement v : AppRun.backend.catalogue().getAsJsonArray("videos"))
            if (v.getAsJsonObject().has("uploadUser")) up = v.getAsJsonObject().getAsJsonObject("uploadUser");
        VideoDetailUploadUser uploader = new Gson().fromJson(up.toString().replace("{base}", AppRun.backend.baseUrl()), VideoDetailUploadUser.class);
        Intent i = new Intent(app, UserUploadActivity.class).putExtra("uploadUser", uploader);
        UserUploadActivity other = (UserUploadActivity) AppRun.start(i);
        assertEquals(uploader.getUserName(), ((TextView) other.findViewById(R.id.tv_name)).getText().toString());
        MyRecyclerView list = find(other.findViewById(R.id.rv_movie_list), MyRecyclerView.class);
        AppRun.until("uploads", () -> list.getAdapter().getItemCount() == 2, 10000);
        // The other user's screen must request uploads with upload_user_id 7 and list two videos.
        assertEquals("7", lastSent("/api/user/vod_upload_list").get("upload_user_id").getAsString());
    }
}
