/*
 * Starts the app's screens and an external URL viewer. Each method builds an explicit Intent for
 * one activity class, puts its arguments into a Bundle under fixed string keys, and starts it from
 * the given context. The target activity must read those arguments back under the same keys.
 * Several keys differ from the parameter names, so renaming either side requires changing the
 * other. Methods that add FLAG_ACTIVITY_NEW_TASK can be called from a non-Activity context; the
 * others need the caller to pass an Activity, because Android requires that flag when an activity
 * is started from any other kind of context.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralviza.resource.App;
import com.ralviza.resource.activity.AlbumDetailActivity;
import com.ralviza.resource.activity.EditNameActivity;
import com.ralviza.resource.activity.EditPasswordActivity;
import com.ralviza.resource.activity.ExchangeCenterActivity;
import com.ralviza.resource.activity.ExplorerDetailActivity;
import com.ralviza.resource.activity.FavorListActivity;
import com.ralviza.resource.activity.ForgetPwdActivity;
import com.ralviza.resource.activity.FriendInviteCodeActivity;
import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.MessageListActivity;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.MyDownloadActivity;
import com.ralviza.resource.activity.MyInviteListActivity;
import com.ralviza.resource.activity.MyPromotionListActivity;
import com.ralviza.resource.activity.MyUploadActivity;
import com.ralviza.resource.activity.NewInviteActivity;
import com.ralviza.resource.activity.RequestMovieActivity;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.activity.SearchTVActivity;
import com.ralviza.resource.activity.SettingActivity;
import com.ralviza.resource.activity.SuggestActivity;
import com.ralviza.resource.activity.UserInfoActivity;
import com.ralviza.resource.activity.UserUploadActivity;
import com.ralviza.resource.activity.VideoAdActivity;
import com.ralviza.resource.activity.VideoDownloadDetailActivity;
import com.ralviza.resource.activity.ViewHistoryListActivity;
import com.ralviza.resource.activity.WebViewActivity;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.bean.VideoDetailUploadUser;

import java.util.ArrayList;

public class IntentManager {

    /**
     * putSerializable requires VideoDetailUploadUser to be Serializable; the target reads it back
     * under "uploadUser".
     */
    public static void startUserUploadActivity(Context context, VideoDetailUploadUser uploadUser) {
        Intent intent = new Intent(context, UserUploadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("uploadUser", uploadUser);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this to be called with an application or service context.
     */
    public static void startMovieDetailActivity(Context context, String videoId) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void emptyActivityHook(Activity activity) {
    }

    public static void emptyContextHook(Context context) {
    }

    public static void emptyContextToggleHook(Context context, boolean failed) {
    }

    public static void emptyContextStubHook(Context context) {
    }

    /**
     * The keys do not follow the parameter names: videoPoster is stored under "downloadPath",
     * videoTitle under "title", and jishu as an int.
     */
    public static void startVideoDownloadDetailActivity(Context context, String videoId,
                                                        String videoPoster, String videoTitle, int jishu) {
        Intent intent = new Intent(context, VideoDownloadDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("downloadPath", videoPoster);
        bundle.putString("title", videoTitle);
        bundle.putInt("jishu", jishu);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startViewHistoryListActivity(Context context) {
        Intent intent = new Intent(context, ViewHistoryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any context open the page; title and url go under keys of the
     * same names.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startVideoAdActivity(Context context) {
        Intent intent = new Intent(context, VideoAdActivity.class);
        context.startActivity(intent);
    }

    /**
     * ad_url is stored under "name", ad_vid under "albumId" and ad_title under "albumTitle".
     * setFlags replaces any existing flags, which has no effect here because the Intent is new.
     */
    public static void startAlbumDetailActivity(Context context,
                                                String ad_url,
                                                long ad_vid,
                                                String ad_title) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", ad_url);
        bundle.putLong("albumId", ad_vid);
        bundle.putString("albumTitle", ad_title);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startEditPasswordActivity(Context context) {
        context.startActivity(new Intent(context, EditPasswordActivity.class));
    }

    public static void startExchangeCenterActivity(Context context) {
        context.startActivity(new Intent(context, ExchangeCenterActivity.class));
    }

    /**
     * Uses the same "name" and "albumId" keys as startAlbumDetailActivity, plus an int "type".
     */
    public static void startExplorerDetailActivity(Context context, String name, long albumId, int type) {
        Intent intent = new Intent(context, ExplorerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("albumId", albumId);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startFavorListActivity(Context context) {
        context.startActivity(new Intent(context, FavorListActivity.class));
    }

    public static void startSuggestActivity(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }

    public static void startForgetPwdActivity(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    public static void startFriendInviteCodeActivity(Context context) {
        context.startActivity(new Intent(context, FriendInviteCodeActivity.class));
    }

    /**
     * Needs an Activity because the result comes back to that activity's onActivityResult, tagged
     * with editRequestCode.
     */
    public static void startEditNameActivity(Activity context, int editRequestCode) {
        context.startActivityForResult(new Intent(context, EditNameActivity.class), editRequestCode);
    }

    public static void startMyPromotionListActivity(Context context) {
        context.startActivity(new Intent(context, MyPromotionListActivity.class));
    }

    public static void startIndexActivity(Context context) {
        context.startActivity(new Intent(context, IndexActivity.class));
    }

    public static void startMyDownloadActivity(Context context) {
        context.startActivity(new Intent(context, MyDownloadActivity.class));
    }

    public static void startMyInviteListActivity(Context context) {
        context.startActivity(new Intent(context, MyInviteListActivity.class));
    }

    public static void startMyUploadActivity(Context context) {
        context.startActivity(new Intent(context, MyUploadActivity.class));
    }

    public static void startNewInviteActivity(Activity context) {
        context.startActivity(new Intent(context, NewInviteActivity.class));
    }

    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is mandatory here. The action
     * string equals Intent.ACTION_VIEW. Uri.parse does not check the URL, and if no installed app
     * can handle it, startActivity throws ActivityNotFoundException.
     */
    public static void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void startRequestMovieActivity(Context context) {
        context.startActivity(new Intent(context, RequestMovieActivity.class));
    }

    public static void startSearchActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * The keys differ from the parameter names: tv_href goes under "url", tv_vid under "title" and
     * tv_poster under "source". The whole plays list is serialized, so every VideoDetailPlay in it
     * must be Serializable.
     */
    public static void startSearchTVActivity(Activity context, String tv_href, String tv_vid, String tv_poster, ArrayList<VideoDetailPlay> plays, int selectPos) {
        Intent intent = new Intent(context, SearchTVActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", tv_href);
        bundle.putString("title", tv_vid);
        bundle.putString("source", tv_poster);
        bundle.putSerializable("plays", plays);
        bundle.putInt("selectPos", selectPos);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void startMessageListActivity(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    public static void startUserInfoActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }
}
