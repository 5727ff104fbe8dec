/*
 * Drives the app's search screen, album and explore grids, favourites list and watch history under
 * Robolectric, opening each screen from the intent that an IntentManager call records. Helpers
 * find the RecyclerView nested in a screen, lay it out at 1080x1920 so view holders exist, and
 * wait on adapter counts while AppRun's backend fills pages. Assertions also read the call paths
 * and request bodies that the backend recorded, so last() always reads the newest body for a path.
 * Tests that add videos or an album to the backend catalogue remove them again in finally blocks.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralviza.resource.activity.AlbumDetailActivity;
import com.ralviza.resource.activity.ExplorerDetailActivity;
import com.ralviza.resource.activity.FavorListActivity;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.activity.ViewHistoryListActivity;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/** Search, album and explore grids, favourites and watch history, each opened by its real intent against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndListsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.standIns();
        // Each test starts with no saved search keywords, because
        // searchSuggestsSavesKeywordAndOpensResult expects the stored list to hold exactly the
        // keyword it searched.
        AppInfoSPManager.getInstance().setKeywords("");
    }

    /** Opens a screen as the app does: runs the IntentManager call from an activity and starts the intent it sent. */
    private static <T extends Activity> T open(Consumer<Activity> call) throws Exception {
        // The plain Activity only gives the IntentManager call a context; Robolectric records the
        // intent it sends instead of launching it.
        call.accept(Robolectric.setupActivity(Activity.class));
        // getNextStartedActivity removes the intent it returns, so an intent left unread earlier
        // in the test would be picked up here instead.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The cast is unchecked, so a wrong T at the call site fails with a ClassCastException
        // where the result is assigned.
        @SuppressWarnings("unchecked") T a = (T) AppRun.start(intent);
        return a;
    }

    /** The list inside a view (RefreshRecyclerView wraps its MyRecyclerView). */
    private static RecyclerView list(View v) {
        // Depth-first search in child order: returns the first RecyclerView found, or null if the
        // subtree has none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private static int count(RecyclerView rv) {
        // A list with no adapter yet counts as 0 rows, so a wait can begin before the screen
        // attaches its adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void waitCount(String what, RecyclerView rv, int n) {
        // Waits for exactly n rows, so a count that overshoots n keeps waiting rather than
        // passing.
        AppRun.until(what, () -> count(rv) == n, 10000);
    }

    private static View row(RecyclerView rv, int position) {
        // Measures and lays the list out at a fixed size before asking for a holder, since
        // findViewHolderForAdapterPosition only finds holders for rows that are laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // A position outside the 1920-pixel height has no holder, and reading itemView then throws
        // a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so work posted by the click runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Because the intent is removed when read, successive calls check successive launches.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static JsonObject last(String path) {
        List<JsonObject> bodies = AppRun.backend.bodiesOf(path);
        // Throws IndexOutOfBoundsException if the path has no recorded body.
        return bodies.get(bodies.size() - 1);
    }

    /** Logs this device in as the splash does and adds these favourites through the app's API client. */
    private static void favor(long... videoIds) {
        // The userid and api_token from the login data are saved so that the favor calls below are
        // made as this user; toBlocking().first() waits for each response.
        JsonObject login = RalviZaApiProvider.getInstance().provideApiService()
                .loginDevice(AppUtil.getAndroidIdOrEmpty(), "", "", "", "", "106").toBlocking().first().getData().getAsJsonObject();
        AppInfoSPManager.getInstance().setUserId(login.get("userid").getAsString());
        AppInfoSPManager.getInstance().setAipToken(login.get("api_token").getAsString());
        // Each id is favoured with a blocking call, so every favourite exists on the backend
        // before a list screen opens.
        for (long id : videoIds) RalviZaApiProvider.getInstance().provideApiService().favor(id).toBlocking().first();
    }

    /**
     * Clones the first catalogue video n times with ids from+1..from+n and titles title1..titlen,
     * appending them to the catalogue array itself. For example, seedVideos(9000, 25, "系列片") adds
     * ids 9001 to 9025.
     */
    private static JsonArray seedVideos(int from, int n, String title) {
        JsonArray videos = AppRun.backend.catalogue().getAsJsonArray("videos");
        JsonObject base = videos.get(0).getAsJsonObject();
        for (int i = 1; i <= n; i++) {
            JsonObject v = base.deepCopy();
            v.addProperty("videoId", from + i);
            v.addProperty("title", title + i);
            videos.add(v);
        }
        return videos;
    }

    private static void unseed(JsonArray videos, int from) {
        // Walks backwards so that removals do not shift indexes still to be visited, dropping
        // every video whose id is above from.
        for (int i = videos.size() - 1; i >= 0; i--)
            if (videos.get(i).getAsJsonObject().get("videoId").getAsLong() > from) videos.remove(i);
    }

    private static long searches() {
        // Counts recorded calls to the search path, which tells how many result pages were
        // requested.
        return AppRun.backend.calls.stream().filter("/api/video/search"::equals).count();
    }

    @Test
    public void searchSuggestsSavesKeywordAndOpensResult() throws Exception {
        SearchActivity a = open(IntentManager::startSearchActivity);
        // The hot-search grid is expected to load three entries from the backend.
        waitCount("hot search grid", a.findViewById(R.id.rv_hot), 3);

        EditText et = a.findViewById(R.id.et_content);
        et.setText("星河");
        RecyclerView suggest = a.findViewById(R.id.recycleView);
        waitCount("associated titles", suggest, 1);
        // Typing alone sends a suggestion request whose body carries the typed keyword.
        assertEquals("星河", last("/api/video/search_auto").get("keyword").getAsString());

        tap(a, R.id.btn_search);
        assertEquals("星河", AppInfoSPManager.getInstance().getKeywords());
        // Searching saves the keyword and switches the pager to page 1, where the results are.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView result = list(a.findViewById(R.id.rv_search));
        AppRun.until("search result", () -> count(result) == 1 && "星河".equals(last("/api/video/search").get("keyword").getAsString()), 10000);

        // The suggestion list already holds one row from the first query, so the wait also
        // requires a new adapter; waiting on the count alone would pass at once.
        RecyclerView.Adapter<?> before = suggest.getAdapter();
        et.setText("城市");
        AppRun.until("associated titles", () -> suggest.getAdapter() != before && count(suggest) == 1, 10000);
        row(suggest, 0).performClick();
        // Picking a suggestion appends its full title to the comma-separated keywords after the
        // earlier one, hides the suggestions and searches that title.
        assertEquals("星河,城市快递", AppInfoSPManager.getInstance().getKeywords());
        assertEquals(View.GONE, suggest.getVisibility());
        AppRun.until("suggestion search", () -> count(result) == 1
                && "城市快递".equals(((TextView) row(result, 0).findViewById(R.id.tv_name)).getText().toString()), 10000);

        row(result, 0).performClick();
        // The detail screen receives videoId as a String extra.
        assertEquals("102", started(MovieDetailActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void historyTagsSearchAndClear() throws Exception {
        AppInfoSPManager.getInstance().setKeywords("星河,山海");
        SearchActivity a = open(IntentManager::startSearchActivity);
        ViewGroup tags = a.findViewById(R.id.layout_tag);
        // One tag view is made for each saved keyword.
        assertEquals(2, tags.getChildCount());

        // Tag 1 is the second keyword. Clicking it fills the edit text and runs the search.
        tags.getChildAt(1).performClick();
        assertEquals("山海", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        RecyclerView result = list(a.findViewById(R.id.rv_search));
        AppRun.until("tag search", () -> count(result) == 1
                && "山海".equals(last("/api/video/search").get("keyword").getAsString()), 10000);

        // The delete icon empties the stored keywords and hides the history header.
        tap(a, R.id.iv_del);
        assertEquals("", AppInfoSPManager.getInstance().getKeywords());
        assertEquals(View.GONE, a.findViewById(R.id.layout_history_title).getVisibility());

        RecyclerView hot = a.findViewById(R.id.rv_hot);
        waitCount("hot search grid", hot, 3);
        // Clicking a hot-search row puts its title in the edit text and searches for it.
        row(hot, 0).performClick();
        assertEquals("星河远航", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        AppRun.until("hot search", () -> "星河远航".equals(last("/api/video/search").get("keyword").getAsString()), 10000);
    }

    @Test
    public void searchWithNoResultShowsEmptyText() throws Exception {
        SearchActivity a = open(IntentManager::startSearchActivity);
        EditText et = a.findViewById(R.id.et_content);
        et.setText("无此片名");
        et.onEditorAction(EditorInfo.IME_NULL); // the Enter key
        // The Enter path saves the keyword just as the search button does.
        assertEquals("无此片名", AppInfoSPManager.getInstance().getKeywords());
        // An empty result shows a toast rather than rows.
        AppRun.until("empty text", () -> "没有搜索到相关信息".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, count(list(a.findViewById(R.id.rv_search))));
    }

    @Test
    public void searchPagesToTheLastPage() throws Exception {
        // 25 matching videos give a first page of 20 and a second page of 5.
        JsonArray videos = seedVideos(9000, 25, "系列片");
        try {
            SearchActivity a = open(IntentManager::startSearchActivity);
            ((EditText) a.findViewById(R.id.et_content)).setText("系列片");
            tap(a, R.id.btn_search);
            RecyclerView result = list(a.findViewById(R.id.rv_search));
            waitCount("first page", result, 20);
            // The baseline call count, so the later checks count only the paging requests.
            long before = searches();

            AppRun.backend.failing.add("/api/video/search"); // a failed page is asked for again
            try {
                result.scrollBy(0, 100000);
                // Scrolling to the bottom asks for page 2 exactly once; the failure shows a toast
                // and adds no rows.
                AppRun.until("failed page", () -> searches() == before + 1 && "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()), 10000);
            } finally {
                AppRun.backend.failing.remove("/api/video/search");
            }
            // Scrolling back up and down again fires load-more a second time, which retries page 2
            // because the list did not grow.
            result.scrollBy(0, -100000);
            result.scrollBy(0, 100000);
            waitCount("last page", result, 25);
            assertEquals(before + 2, searches());
            // Index before+1 is the body of the retry, which assumes every search call recorded
            // one body.
            assertEquals("2", AppRun.backend.bodiesOf("/api/video/search").get((int) before + 1).get("page").getAsString());

            // With all 25 rows shown, reaching the bottom again must not ask for a page 3.
            result.scrollBy(0, -100000);
            result.scrollBy(0, 100000);
            Thread.sleep(300); // a page 3 request would reach the stand-in meanwhile
            assertEquals(before + 2, searches());
        } finally {
            unseed(videos, 9000);
        }
    }

    @Test
    public void albumDetailPagesAlbumMovies() throws Exception {
        JsonArray albums = AppRun.backend.catalogue().getAsJsonArray("albums");
        JsonObject album = albums.get(0).getAsJsonObject().deepCopy();
        album.addProperty("albumId", 99);
        JsonArray ids = new JsonArray();
        // Builds 25 ids alternating 101 and 201, so position 0 maps to 101.
        for (int i = 0; i < 25; i++) ids.add(i % 2 == 0 ? 101 : 201);
        album.add("videos", ids);
        albums.add(album);
        try {
            AlbumDetailActivity a = open(h -> IntentManager.startAlbumDetailActivity(App.getContext(), "长专辑", 99, "长专辑"));
            RecyclerView grid = list(a.findViewById(R.id.view_movie_list));
            // The first page shows 21 rows and the full list 25 once the second page arrives.
            waitCount("first page", grid, 21);
            assertEquals("99", last("/api/home_rcmd_list").get("albumId").getAsString());
            assertEquals("长专辑", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            grid.scrollBy(0, 100000);
            waitCount("last page", grid, 25);
            // The newest list request must be for page 2.
            assertEquals("2", last("/api/home_rcmd_list").get("page").getAsString());

            row(grid, 0).findViewById(R.id.iv_img).performClick();
            assertEquals("101", started(MovieDetailActivity.class).getStringExtra("videoId"));
        } finally {
            // Removes the album appended above, which is the last element as long as nothing else
            // was appended after it.
            albums.remove(albums.size() - 1);
        }
    }

    @Test
    public void explorerDetailListsDiscoverAlbum() throws Exception {
        ExplorerDetailActivity a = open(h -> IntentManager.startExplorerDetailActivity(App.getContext(), "科幻专题", 4, 1));
        RecyclerView grid = a.findViewById(R.id.view_movie_list);
        waitCount("explore movies", grid, 2);
        // Checks that the screen called the discover path, besides showing two movies.
        assertTrue(AppRun.backend.calls.contains("/api-discover_del-index"));
        assertEquals("科幻专题", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void favouritesListAndCancel() throws Exception {
        favor(101, 201);
        // A baseline, so the final check counts only the deletes made by this test.
        int deletes = AppRun.backend.bodiesOf("/api/user/favorites_delete").size();

        FavorListActivity a = open(IntentManager::startFavorListActivity);
        RecyclerView rv = list(a.findViewById(R.id.recycleView));
        waitCount("favourites", rv, 2);

        row(rv, 0).performClick();
        assertEquals("101", started(MovieDetailActivity.class).getStringExtra("videoId"));

        // Runs twice, with left at 1 and then 0. Each pass long-clicks row 0, confirms in the
        // dialog fragment, and waits for the list to shrink by one.
        for (int left = 1; left >= 0; left--) {
            row(rv, 0).performLongClick();
            AppRun.until("confirm dialog", () -> a.getSupportFragmentManager().findFragmentByTag("ConfirmCancelFavorFragment") != null, 5000);
            assertEquals("确定取消收藏吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
            AppRun.clickInDialog(R.id.tv_ok);
            waitCount("cancelled favourite", rv, left);
            assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        }
        // Exactly one delete request is sent for each confirmed cancel.
        assertEquals(deletes + 2, AppRun.backend.bodiesOf("/api/user/favorites_delete").size());
    }

    @Test
    public void favouritesPageAndRefreshStartsAgainFromTheFirstPage() throws Exception {
        JsonArray videos = seedVideos(9100, 5, "收藏片");
        // Twelve favourites give a first page of 10 and a second page of 2.
        long[] ids = {101, 102, 103, 201, 202, 301, 302, 9101, 9102, 9103, 9104, 9105};
        favor(ids);
        try {
            FavorListActivity a = open(IntentManager::startFavorListActivity);
            RecyclerView rv = list(a.findViewById(R.id.recycleView));
            waitCount("first page", rv, 10);
            rv.scrollBy(0, 100000);
            waitCount("last page", rv, 12);

            // pulls with no animation time: the looper's clock stands still while it runs posted work
            RefreshRecyclerView.RefreshFrame frame = ((RefreshRecyclerView) a.findViewById(R.id.recycleView)).getRefreshFrame();
            frame.setDurationToClose(0);
            frame.setDurationToCloseHeader(0);
            // The refresh reloads from page 1, so the count drops back to 10 instead of growing.
            frame.autoRefresh(true, 0);
            waitCount("refreshed first page", rv, 10);
            // Scrolling again asks for page 2, not page 3, which shows paging restarted after the
            // refresh.
            rv.scrollBy(0, -100000);
            rv.scrollBy(0, 100000);
            waitCount("last page after refresh", rv, 12);
            assertEquals("2", last("/api/user/favorites_list").get("page").getAsString());
        } finally {
            // Cancels every favourite and removes the seeded videos, even if an assertion failed.
            for (long id : ids) RalviZaApiProvider.getInstance().provideApiService().cancelFavor(id).toBlocking().first();
            unseed(videos, 9100);
        }
    }

    @Test
    public void watchHistoryOpensEditsAndDeletes() throws Exception {
        AppInfoSPManager.getInstance().setUserId("h-user");
        String now = DateUtil.formatDateTime(new Date());
        // The expected "剩余 07:30" is 600000 − 150000 = 450000 ms, which is 7 minutes 30 seconds.
        VideoService.getInstance().saveMovie(new VideoRecord(null, "201", "", "山海人家", now, "h-user", 150000, 1, "", 600000));

        ViewHistoryListActivity a = open(IntentManager::startViewHistoryListActivity);
        RecyclerView rv = a.findViewById(R.id.recycleView);
        // The count is 2 with the saved record at position 1.
        assertEquals(2, count(rv));
        View row = row(rv, 1);
        assertEquals("山海人家  第2集", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("剩余 07:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        assertEquals("201", started(MovieDetailActivity.class).getStringExtra("videoId"));

        // tv_right turns on edit mode and shows the delete bar. tv_all then selects every record
        // and tv_del deletes them.
        tap(a, R.id.tv_right);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_del).getVisibility());
        tap(a, R.id.tv_all);
        tap(a, R.id.tv_del);
        // The records are deleted from the database and the list is updated, leaving one row.
        AppRun.until("history deleted", () -> VideoService.getInstance().getAllMovies().isEmpty(), 5000);
        AppRun.until("row removed", () -> count(rv) == 1, 5000);
    }
}
