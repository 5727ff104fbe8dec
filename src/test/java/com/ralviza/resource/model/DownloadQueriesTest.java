/*
 * Inserts four rows straight through the DAO, three for u1 in states 2, 1 and 0 and one for u2. It
 * then checks which rows DownloadMovieService's lists, lookup and progress updates pick.
 */
package com.ralviza.resource.model;

import static org.junit.Assert.assertEquals;

import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download lists: unfinished (state != 2) and finished episodes of the current user, progress only on unfinished. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueriesTest {

    /**
     * Only video id, jishu, state, user id and task id vary between rows; every other argument is
     * empty or zero.
     */
    private static DownloadMoviePlay play(long videoId, int jishu, int state, String userId, long taskId) {
        return new DownloadMoviePlay(null, videoId, jishu, "", 0, userId, "", jishu, "", "", state, "", "", 0, taskId, "", 0, 0, 0, "", 0, 0);
    }

    @Test
    public void downloadingAndDownloadedListsFollowStateAndUser() {
        AppInfoSPManager.getInstance().setUserId("u1");
        DownloadMovieService service = DownloadMovieService.getInstance();
        service.getMoviePlayDao().insert(play(7, 1, 2, "u1", 71));
        service.getMoviePlayDao().insert(play(7, 2, 1, "u1", 72));
        service.getMoviePlayDao().insert(play(7, 3, 0, "u1", 73));
        service.getMoviePlayDao().insert(play(7, 4, 0, "u2", 74));

        // u1's rows with a state other than 2 are tasks 72 and 73, with 72 expected first. u2's
        // row stays out even though its state is 0.
        assertEquals(2, service.getAllDownloadingMovies().size());
        assertEquals(72, service.getAllDownloadingMovies().get(0).getTaskId());
        assertEquals(1, service.getAllDownloadedMovies().size());
        assertEquals(1, service.getDownloadMoviePlay(7, 1).getJishu());

        // Progress 40 goes to episode 2, which is unfinished, and to episode 1, which has state 2.
        // Only task 72 takes it, and task 71 keeps 0.
        service.updateDownloadPregress(7, 2, 40);
        service.updateDownloadPregress(7, 1, 40);
        assertEquals(40, service.getMovieDownloadPlaysByTaskId(72).getDownloadProgress());
        assertEquals(0, service.getMovieDownloadPlaysByTaskId(71).getDownloadProgress());
    }
}
