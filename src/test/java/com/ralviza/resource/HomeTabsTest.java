/*
 * Drives the app from launch, through its first dialog, to IndexActivity under Robolectric, then
 * checks each bottom tab against the catalogue that AppRun.backend serves. Every test calls
 * start() first. It then reaches fragments through page() and fragment(), which search the
 * activity's fragments and the children of each added one. List contents are read from the
 * MultiTypeAdapter behind the first MyRecyclerView in a fragment's view. click() returns the
 * activity intent a click started. Tests that add catalogue entries remove them in finally blocks,
 * so a failed assertion leaves no extra entries behind.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralviza.resource.activity.AlbumDetailActivity;
import com.ralviza.resource.activity.ExplorerDetailActivity;
import com.ralviza.resource.activity.FavorListActivity;
import com.ralviza.resource.activity.FriendInviteCodeActivity;
import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.MainInviteFragment;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.MyDownloadActivity;
import com.ralviza.resource.activity.MyUploadActivity;
import com.ralviza.resource.activity.NewInviteActivity;
import com.ralviza.resource.activity.RequestMovieActivity;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.activity.SettingActivity;
import com.ralviza.resource.activity.SuggestActivity;
import com.ralviza.resource.activity.ViewHistoryListActivity;
import com.ralviza.resource.activity.WebViewActivity;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.DiscoverHeader;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.IndexNoticeResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.SuggestHeader;
import com.ralviza.resource.fragment.IndexDiscoverFragment;
import com.ralviza.resource.fragment.IndexFragment;
import com.ralviza.resource.fragment.IndexLastestMoviesFragment;
import com.ralviza.resource.fragment.IndexMineFragment;
import com.ralviza.resource.fragment.IndexMovieCategoryFragment;
import com.ralviza.resource.fragment.IndexSuggestFragment;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.rollpager.LoopPagerAdapter;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;
import com.torrino.sjmdsp.SjmDspRewardVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The home tabs from the app's start: channels, recommend, category, discover, invite and mine. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Set by start(); fragments(), tab() and every lookup read it, so each test must call start()
     * before anything else.
     */
    private IndexActivity home;

    @Before
    public void setUp() throws Exception {
        AppRun.standIns();
    }

    /**
     * The splash's dialog is confirmed through its tv_ok button before waiting up to 20 seconds
     * for the IndexActivity the splash starts.
     */
    private void start() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.clickInDialog(R.id.tv_ok);
        home = AppRun.next(splash, IndexActivity.class, 20000);
    }

    /**
     * Waits until the fragment exists and has created its view, then looks it up again, because
     * the instance may not exist when the wait begins.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        AppRun.until(cls.getSimpleName(), () -> fragment(cls) != null && fragment(cls).getView() != null, 20000);
        return fragment(cls);
    }

    /**
     * Returns the first match in fragments() order, so an activity-level fragment wins over a
     * child of the same class; null when none matches.
     */
    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : fragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** The home's pages and the channel pages each holds. */
    private List<Fragment> fragments() {
        // Copied into a new list so that child fragments can be appended. Only added fragments are
        // asked for children, since getChildFragmentManager throws for a fragment that is not
        // attached. The search goes one level deep.
        List<Fragment> all = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
        return all;
    }

    /**
     * Depth-first and pre-order: v itself is returned if it matches, then each child subtree in
     * index order; null if nothing in the tree matches.
     */
    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = find(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Assumes the fragment's first MyRecyclerView uses a MultiTypeAdapter; the cast fails
     * otherwise.
     */
    private static List<?> items(Fragment f) {
        return ((MultiTypeAdapter) find(f.getView(), MyRecyclerView.class).getAdapter()).getItems();
    }

    /**
     * isInstance also counts subclasses of cls.
     */
    private static long count(List<?> items, Class<?> cls) {
        return items.stream().filter(cls::isInstance).count();
    }

    /**
     * Index 1 is discover, 2 invite and 3 mine in the tests below. Idling afterwards lets the tab
     * switch run before the caller looks for its fragment.
     */
    private void tab(int i) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(i).performClick();
        idle();
    }

    /**
     * Runs the main looper's tasks that are due now, without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the activity intent it started (null if none). */
    private static Intent click(View v) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above first empties the intents already recorded, so the intent returned is the
        // first one started by this click or by the tasks it posted; null if none.
        v.performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the list's pull-to-refresh; the header's scrolls get no duration, as the looper's clock stands still meanwhile. */
    private static void pullToRefresh(Fragment f) {
        // Both close durations are set to zero so the header closes without any clock time
        // passing; the wait then ends once the frame reports the refresh is over.
        RefreshRecyclerView.RefreshFrame frame = ((RefreshRecyclerView) f.getView().findViewById(R.id.rv_movie)).getRefreshFrame();
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh(true, 0);
        AppRun.until("refreshed", () -> !frame.isRefreshing(), 20000);
    }

    /**
     * Implicit intents, such as the ACTION_VIEW banner, have no component and give null here.
     */
    private static String cls(Intent i) {
        return i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /**
     * Counts the catalogue albums whose "type" string equals type. It reads the catalogue at call
     * time, so entries a test adds are included.
     */
    private static int albums(String type) {
        int n = 0;
        for (JsonElement a : AppRun.backend.catalogue().getAsJsonArray("albums"))
            if (a.getAsJsonObject().get("type").getAsString().equals(type)) n++;
        return n;
    }

    @Test
    public void channelsBecomePages() throws Exception {
        // The catalogue's channel list must map one to one onto the pager's pages, in order and
        // with the same titles.
        start();
        ViewPager pager = page(IndexFragment.class).getView().findViewById(R.id.viewpager_channel);
        AppRun.until("channel pages", () -> pager.getAdapter() != null, 20000);
        FragmentPagerAdapter a = (FragmentPagerAdapter) pager.getAdapter();
        JsonArray channels = AppRun.backend.catalogue().getAsJsonArray("channels");
        assertEquals(channels.size(), a.getCount());
        for (int i = 0; i < channels.size(); i++) {
            JsonObject c = channels.get(i).getAsJsonObject();
            int id = c.get("id").getAsInt();
            Fragment f = a.getItem(i);
            assertEquals(c.get("title").getAsString(), a.getPageTitle(i));
            // Channel id 0 gets the recommend fragment and id 10 the latest fragment; every other
            // id, for example 1, gets a category fragment whose "type" argument is that id.
            assertEquals(id == 0 ? IndexSuggestFragment.class : id == 10 ? IndexLastestMoviesFragment.class
                    : IndexMovieCategoryFragment.class, f.getClass());
            if (id != 0 && id != 10) assertEquals(id, f.getArguments().getInt("type"));
        }
        // The tab strip's first child holds one view per channel, so child 2 is the third
        // channel's tab; clicking it must select pager page 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page(IndexFragment.class).getView().findViewById(R.id.tab_channel)).getChildAt(0);
        assertEquals("电影", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());

        IndexLastestMoviesFragment latest = page(IndexLastestMoviesFragment.class);
        // The latest page lists exactly the catalogue's type "2" albums, below a banner row at
        // position 0.
        AppRun.until("latest albums", () -> count(items(latest), MovieAlbum.class) == albums("2"), 20000);
        assertTrue(items(latest).get(0) instanceof HomeBannerResult);
    }

    @Test
    public void recommendListAndRefresh() throws Exception {
        start();
        IndexSuggestFragment rec = page(IndexSuggestFragment.class);
        AppRun.until("recommend albums", () -> count(items(rec), MovieAlbum.class) > 0, 20000);
        List<?> items = items(rec);
        // The recommend list's fixed head is the header, the banner row (one banner per home_slide
        // entry), the notice and the index_banner_ad slot, at positions 0 to 3, followed by the
        // type "0" albums.
        assertTrue(items.get(0) instanceof SuggestHeader);
        assertEquals(AppRun.backend.catalogue().getAsJsonObject("banners").getAsJsonArray("home_slide").size(),
                ((HomeBannerResult) items.get(1)).getBanners().size());
        assertTrue(items.get(2) instanceof IndexNoticeResult);
        assertEquals("index_banner_ad", ((Adver) items.get(3)).getAdkey());
        assertEquals(albums("0"), count(items, MovieAlbum.class));

        JsonArray all = AppRun.backend.catalogue().getAsJsonArray("albums");
        // Appends a copy of the first album for the refresh. albums("0") is computed again after
        // the refresh, so the list must equal the new response, not the old list with the new one
        // added.
        all.add(all.get(0).deepCopy());
        try {
            // The number of recommend requests before the refresh is also the index of the first
            // request the refresh sends.
            int asked = AppRun.backend.bodiesOf("/api/home_rcmd").size();
            pullToRefresh(rec);
            assertEquals("0", AppRun.backend.bodiesOf("/api/home_rcmd").get(asked).get("type").getAsString());
            assertEquals(albums("0"), count(items(rec), MovieAlbum.class));
            assertTrue(items(rec).get(0) instanceof SuggestHeader && items(rec).get(2) instanceof IndexNoticeResult);
        } finally {
            // Removes the appended copy even when an assertion failed.
            all.remove(all.size() - 1);
        }

        // the header's buttons: search and watch history
        RecyclerView rv = find(rec.getView(), MyRecyclerView.class);
        // Position 0 is the SuggestHeader row, which holds the search field and the history icon.
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(SearchActivity.class.getName(), cls(click(header.findViewById(R.id.et_content))));
        assertEquals(ViewHistoryListActivity.class.getName(), cls(click(header.findViewById(R.id.iv_history))));
    }

    @Test
    public void categoryFiltersAndPages() throws Exception {
        JsonArray videos = AppRun.backend.catalogue().getAsJsonArray("videos");
        // Adds 22 copies of the first video, ids 8001 to 8022, with even i in one area and odd i
        // in the other, so the category spans more than one 21-item page.
        for (int i = 1; i <= 22; i++) {
            JsonObject v = videos.get(0).getAsJsonObject().deepCopy();
            v.addProperty("videoId", 8000 + i);
            v.addProperty("title", "片库" + i);
            v.addProperty("area", i % 2 == 0 ? "香港" : "大陆");
            videos.add(v);
        }
        try {
            start();
            IndexFragment index = page(IndexFragment.class);
            AppRun.until("channel pages", () -> fragment(IndexMovieCategoryFragment.class) != null, 20000);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) index.getView().findViewById(R.id.tab_channel)).getChildAt(0);
            // Selects the third channel tab. The category fragment with type 1 is then picked
            // among all category pages; movies stays null if none has that type.
            tabs.getChildAt(2).performClick();
            IndexMovieCategoryFragment movies = null;
            for (Fragment f : fragments())
                if (f instanceof IndexMovieCategoryFragment && f.getArguments().getInt("type") == 1) movies = (IndexMovieCategoryFragment) f;
            RecyclerView grid = find(movies.getView(), MyRecyclerView.class);
            // The first request for vodType 1 must ask for page 1 with pageSize 21, which matches
            // the 21 cells on screen.
            AppRun.until("first page", () -> grid.getAdapter().getItemCount() == 21, 20000);
            List<JsonObject> asked = AppRun.backend.bodiesOf("/api/video/list");
            JsonObject first = asked.stream().filter(b -> b.get("vodType").getAsString().equals("1")).findFirst().get();
            assertEquals("1", first.get("page").getAsString());
            assertEquals("21", first.get("pageSize").getAsString());

            // The very large scroll reaches the end of the grid, which loads page 2 and brings the
            // total to 25 cells.
            grid.scrollBy(0, 100000);
            AppRun.until("second page", () -> grid.getAdapter().getItemCount() == 25, 20000);
            List<JsonObject> all = AppRun.backend.bodiesOf("/api/video/list");
            assertEquals("2", all.get(all.size() - 1).get("page").getAsString());

            RecyclerView area = movies.getView().findViewById(R.id.scrollView_area);
            // The area filter's item at position 2 must carry the expected label. Choosing it
            // sends a request with that vodArea and page reset to 1, which leaves 12 cells.
            assertEquals("香港", ((TextView) area.findViewHolderForAdapterPosition(2).itemView).getText().toString());
            area.findViewHolderForAdapterPosition(2).itemView.performClick();
            AppRun.until("filtered", () -> grid.getAdapter().getItemCount() == 12, 20000);
            all = AppRun.backend.bodiesOf("/api/video/list");
            JsonObject filtered = all.get(all.size() - 1);
            assertEquals("香港", filtered.get("vodArea").getAsString());
            assertEquals("1", filtered.get("page").getAsString());
            // Waits until pending adapter updates are laid out, so position 0 has a holder to
            // click before reading its image's videoId extra.
            AppRun.until("grid laid out", () -> !grid.hasPendingAdapterUpdates() && grid.findViewHolderForAdapterPosition(0) != null, 5000);
            assertEquals("102", click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img)).getStringExtra("videoId"));
        } finally {
            // Iterates backwards so removing an entry does not shift entries not yet checked; only
            // the added ids above 8000 go.
            for (int i = videos.size() - 1; i >= 0; i--)
                if (videos.get(i).getAsJsonObject().get("videoId").getAsLong() > 8000) videos.remove(i);
        }
    }

    @Test
    public void discoverPagesAndOpensAlbums() throws Exception {
        // Adds six copies of the last album, ids 801 to 806, so the type "1" albums need a second
        // 10-item page.
        JsonArray all = AppRun.backend.catalogue().getAsJsonArray("albums");
        int before = all.size();
        for (int i = 1; i <= 6; i++) {
            JsonObject a = all.get(before - 1).getAsJsonObject().deepCopy();
            a.addProperty("albumId", 800 + i);
            a.addProperty("albumTitle", "专题" + i);
            all.add(a);
        }
        try {
            start();
            tab(1);
            IndexDiscoverFragment discover = page(IndexDiscoverFragment.class);
            // The first page holds 10 albums below the header, banner, notice and
            // explore_banner_ad rows.
            AppRun.until("first page", () -> count(items(discover), MovieAlbum.class) == 10, 20000);
            List<?> items = items(discover);
            assertTrue(items.get(0) instanceof DiscoverHeader);
            assertTrue(items.get(1) instanceof HomeBannerResult);
            assertTrue(items.get(2) instanceof IndexNoticeResult);
            assertEquals("explore_banner_ad", ((Adver) items.get(3)).getAdkey());

            // Scrolling to the end asks for page 2 with pageSize 10, after which every type "1"
            // album is listed.
            find(discover.getView(), MyRecyclerView.class).scrollBy(0, 100000);
            AppRun.until("second page", () -> count(items(discover), MovieAlbum.class) == albums("1"), 20000);
            List<JsonObject> asked = AppRun.backend.bodiesOf("/api/home_rcmd");
            assertEquals("2", asked.get(asked.size() - 1).get("page").getAsString());
            assertEquals("10", asked.get(asked.size() - 1).get("pageSize").getAsString());

            // The refresh drops back to one page of 10. Scrolling up then down loads page 2 again,
            // and the distinct-id count checks that no album appears twice after paging was reset.
            pullToRefresh(discover);
            assertEquals(10, count(items(discover), MovieAlbum.class));
            find(discover.getView(), MyRecyclerView.class).scrollBy(0, -100000);
            find(discover.getView(), MyRecyclerView.class).scrollBy(0, 100000);
            AppRun.until("page 2 again", () -> count(items(discover), MovieAlbum.class) == albums("1"), 20000);
            assertEquals(albums("1"), items(discover).stream().filter(MovieAlbum.class::isInstance)
                    .map(o -> ((MovieAlbum) o).getAlbumId()).distinct().count());

            RecyclerView rv = find(discover.getView(), MyRecyclerView.class);
            // Position 4 is the first album, after the four head rows; its more button must open
            // AlbumDetailActivity with that album's id.
            rv.scrollToPosition(4);
            AppRun.until("album row", () -> rv.findViewHolderForAdapterPosition(4) != null, 5000);
            MovieAlbum album = (MovieAlbum) items(discover).get(4);
            Intent more = click(rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_more));
            assertEquals(AlbumDetailActivity.class.getName(), cls(more));
            assertEquals(album.getAlbumId(), more.getLongExtra("albumId", -1));
        } finally {
            while (all.size() > before) all.remove(all.size() - 1);
        }
    }

    @Test
    public void bannerTypesRoute() throws Exception {
        start();
        IndexSuggestFragment rec = page(IndexSuggestFragment.class);
        AppRun.until("banner", () -> count(items(rec), HomeBannerResult.class) > 0, 20000);
        RecyclerView rv = find(rec.getView(), MyRecyclerView.class);
        RollScalePagerView roll = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rollpageview);
        ViewPager pager = find(roll, ViewPager.class);
        LoopPagerAdapter a = (LoopPagerAdapter) pager.getAdapter();
        JsonArray banners = AppRun.backend.catalogue().getAsJsonObject("banners").getAsJsonArray("home_slide");
        // getRealCount must equal the number of home_slide banners. The "{base}" placeholder in a
        // banner url is replaced by the backend's base URL before comparing.
        assertEquals(banners.size(), a.getRealCount());
        for (int i = 0; i < banners.size(); i++) {
            JsonObject b = banners.get(i).getAsJsonObject();
            String url = b.get("url").getAsString().replace("{base}", AppRun.backend.baseUrl());
            // Asks the loop adapter for the view of real position i and clicks its image.
            Intent it = click(a.getView(pager, i).findViewById(R.id.iv_img));
            // Type 0 opens MovieDetailActivity with videoid as a string, 1 opens WebViewActivity
            // with the url, 2 sends an implicit ACTION_VIEW with the url as data, and 3 opens
            // ExplorerDetailActivity with videoid parsed to a long albumId. Any other type fails
            // the test.
            switch (b.get("type").getAsInt()) {
                case 0:
                    assertEquals(MovieDetailActivity.class.getName(), cls(it));
                    assertEquals(b.get("videoid").getAsString(), it.getStringExtra("videoId"));
                    break;
                case 1:
                    assertEquals(WebViewActivity.class.getName(), cls(it));
                    assertEquals(url, it.getStringExtra("url"));
                    break;
                case 2:
                    assertEquals(Intent.ACTION_VIEW, it.getAction());
                    assertEquals(url, it.getDataString());
                    assertNull(it.getComponent());
                    break;
                case 3:
                    assertEquals(ExplorerDetailActivity.class.getName(), cls(it));
                    assertEquals(Long.parseLong(b.get("videoid").getAsString()), it.getLongExtra("albumId", -1));
                    break;
                default:
                    throw new AssertionError("banner type " + b);
            }
        }
    }

    @Test
    public void inviteTabShowsCodeQrAndShareSheet() throws Exception {
        start();
        JsonObject user = AppRun.backend.user(AppUtil.getAndroidIdOrEmpty());
        String code = user.get("inviteCode").getAsString();
        // Waits until the code stored in AppInfoSPManager matches the backend user's inviteCode.
        AppRun.until("user info", () -> code.equals(AppInfoSPManager.getInstance().getInviteCode()), 20000);
        // the invite tab shows the stored code when it resumes; the mine tab stores it after the first home resumed
        home = (IndexActivity) AppRun.start(new Intent(home, IndexActivity.class));
        // Storage permissions are granted before the invite tab opens, since the tab writes the QR
        // poster file checked below.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab(2);
        View invite = page(MainInviteFragment.class).getView();
        assertEquals(code, ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        assertEquals("已推广：0人", ((TextView) invite.findViewById(R.id.tv_count)).getText().toString());
        // The poster goes to external storage when it is mounted and to the app's files directory
        // otherwise.
        File qr = new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : home.getFilesDir(), "Chong/Picture/invite_qr.jpg");
        AppRun.until("QR poster", qr::exists, 20000);

        invite.findViewById(R.id.tv_share).performClick();
        AppRun.until("share sheet", () -> fragment(SelectBottomShareAppFragment.class) != null, 20000);
        // Saving the QR code from the share sheet must end in a toast starting with the
        // saved-to-album text.
        fragment(SelectBottomShareAppFragment.class).getView().findViewById(R.id.tv_save_qrcode).performClick();
        AppRun.until("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到相册"), 20000);
    }

    @Test
    public void signInChangesTheButton() throws Exception {
        start();
        JsonObject user = AppRun.backend.user(AppUtil.getAndroidIdOrEmpty());
        // The backend user is marked unsigned before the mine tab loads, so the header must show
        // the sign-in label together with the user's name.
        user.addProperty("user_sign", 0);
        tab(3);
        IndexMineFragment mine = page(IndexMineFragment.class);
        Button sign = mine.getView().findViewById(R.id.btn_sign);
        AppRun.until("header", () -> "签到".contentEquals(sign.getText())
                && ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString().equals(user.get("name").getAsString()), 20000);
        assertEquals("我的邀请码：" + user.get("inviteCode").getAsString(),
                ((TextView) mine.getView().findViewById(R.id.tv_invite_code)).getText().toString());
        // Signing in must relabel the button and set the backend user's user_sign to 1.
        sign.performClick();
        AppRun.until("signed", () -> "已签到".contentEquals(sign.getText()), 20000);
        assertEquals(1, user.get("user_sign").getAsInt());

        idle();
        // Copying the invite code must put exactly that code on the clipboard.
        mine.getView().findViewById(R.id.iv_copy_code).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.get("inviteCode").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void mineEntriesOpenTheirScreens() throws Exception {
        start();
        tab(3);
        View mine = page(IndexMineFragment.class).getView();
        // Each row pairs a mine-tab entry's view id with the activity it must open.
        Object[][] entries = {
                {R.id.layout_favor, FavorListActivity.class}, {R.id.layout_record, ViewHistoryListActivity.class},
                {R.id.layout_downlaod, MyDownloadActivity.class}, {R.id.layout_service_setting, SettingActivity.class},
                {R.id.layout_service_feedback, SuggestActivity.class}, {R.id.layout_invite, NewInviteActivity.class},
                {R.id.layout_edit_invitecode, FriendInviteCodeActivity.class},
                {R.id.layout_request_movie, RequestMovieActivity.class}, {R.id.layout_upload_movie, MyUploadActivity.class}};
        for (Object[] e : entries) {
            Intent i = click(mine.findViewById((Integer) e[0]));
            // Comparing against null when no intent was started makes the failure name the
            // expected activity.
            assertEquals(((Class<?>) e[1]).getName(), i == null ? null : cls(i));
            idle();
        }
        // The download entry opens the app config's web site in WebViewActivity.
        Intent site = click(mine.findViewById(R.id.layout_service_download));
        assertEquals(WebViewActivity.class.getName(), cls(site));
        assertEquals(App.getInstance().getAppConf().getWebSite(), site.getStringExtra("url"));
        mine.findViewById(R.id.layout_center_mission).performClick();
        // Unlike click(), this polls, taking each started intent off the queue until the reward
        // video activity appears.
        AppRun.until("reward video", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && SjmDspRewardVideoActivity.class.getName().equals(cls(i));
        }, 20000);
    }
}
