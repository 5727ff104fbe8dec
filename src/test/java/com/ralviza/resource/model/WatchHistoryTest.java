/*
 * Saves watch records for two users, with view times counted back from now, and checks
 * VideoService's sectioned and plain history lists by title.
 */
package com.ralviza.resource.model;

import static org.junit.Assert.assertEquals;

import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The watch-history queries: the current user's rows only, newest first, in today / ten days / earlier sections. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

    private static VideoRecord record(String videoId, int daysAgo, String userId) {
        // The L suffix keeps the product a long. Twenty-five days is 2,160,000,000 ms, beyond the
        // int maximum of 2,147,483,647, while twenty days would still fit.
        String viewTime = DateUtil.formatDateTime(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        return new VideoRecord(null, videoId, "", "t" + videoId, viewTime, userId, 0, 0, "", 0);
    }

    private static List<String> titles(List<VideoRecord> records) {
        List<String> titles = new ArrayList<>();
        for (VideoRecord r : records) {
            titles.add(r.getTitle());
        }
        return titles;
    }

    @Test
    public void historyIsSectionedByDayAndScopedToTheUser() {
        AppInfoSPManager.getInstance().setUserId("u1");
        VideoService service = VideoService.getInstance();
        service.saveMovie(record("h1", 20, "u1"));
        service.saveMovie(record("h2", 3, "u1"));
        service.saveMovie(record("h3", 0, "u1"));
        service.saveMovie(record("h4", 0, "u2"));

        // Section headings come back as rows whose title is the heading, each followed by its
        // records: h3 from today, h2 from three days back and h1 from twenty days back. u2's h4 is
        // absent.
        assertEquals(java.util.Arrays.asList("今天", "th3", "十天内", "th2", "更早", "th1"), titles(service.getAllMoviesByTime()));

        // watching h1 again updates its row (no second row) and moves it to the top
        service.saveMovie(record("h1", 20, "u1"));
        // The re-saved h1 keeps its twenty-days-old view time, yet it is expected first, so
        // getAllMovies' order does not follow the view time this helper passes.
        assertEquals(java.util.Arrays.asList("th1", "th3", "th2"), titles(service.getAllMovies()));
    }
}
