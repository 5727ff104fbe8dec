/*
 * Stores and reads watch-history rows for the current user through a lazily opened database
 * session, matching rows on video id plus the user id read from app preferences on every call.
 * getInstance builds the single instance and runs init, which must come before any query because
 * it sets the DAO every method uses. Reads return rows newest viewing time first, and
 * getAllMoviesByTime splits them into today, the last ten days and older, with a header row before
 * each non-empty group. saveMovie updates an existing row for the same video and user or inserts a
 * new one, and updateMovies hands rows with no owner to the current user.
 */
package com.ralviza.resource.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralviza.resource.App;
import com.ralviza.resource.dao.DBOpenHelper;
import com.ralviza.resource.dao.DaoMaster;
import com.ralviza.resource.dao.DaoSession;
import com.ralviza.resource.dao.VideoRecordDao;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.MyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoService {

    private static VideoService movieService;

    private VideoRecordDao movieDao;
    private DaoSession daoSession;
    private Context context;

    private VideoService() {

    }

    /**
     * Synchronized so only one instance is built. init runs inside the lock, so concurrent callers
     * wait until the DAO is ready.
     */
    public static synchronized VideoService getInstance() {
        if (movieService == null) {
            movieService = new VideoService();
            movieService.init(App.getContext());
        }

        return movieService;
    }

    /**
     * Deletes by primary key only, so the record must not be null and must carry the id it was
     * loaded with.
     */
    public void deleteMovies(VideoRecord movie) {
        MyLog.log("TEST---deleteMovies:" + movie.getId());
        movieDao.deleteByKey(movie.getId());
    }

    public List<VideoRecord> getAllMovies() {
        // Skips rows without a video id and returns at most 1000 rows for the current user.
        List<VideoRecord> movies = movieDao.queryBuilder().where(VideoRecordDao.Properties.VideoId.isNotNull(), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId())).orderDesc(VideoRecordDao.Properties.ViewTime).limit(1000).build().forCurrentThread().list();
        return movies;
    }

    public List<VideoRecord> getAllMoviesByTime() {
        List<VideoRecord> moviesByTime = new ArrayList<>();

        // Both cut-offs are the date part of a yyyy-MM-dd HH:mm:ss timestamp, taken with
        // substring(0, 10), plus midnight. They are compared with the stored viewTime as text.
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal=Calendar.getInstance();
        cal.setTime(new Date());
        String day = format.format(cal.getTime()).substring(0, 10) + " 00:00:00";
        MyLog.log("TEST----day:" + day);
        cal.setTime(new Date());
        // Moves the calendar back ten days, so the middle group runs from midnight ten days ago up
        // to, but not including, today's midnight.
        cal.add(Calendar.DAY_OF_MONTH, -10);
        String sevenDay = format.format(cal.getTime()).substring(0, 10) + " 00:00:00";
        MyLog.log("TEST----sevenDay:" + sevenDay);

        // Three separate queries, each capped at 1000. For example, a row viewed at 09:30
        // yesterday fails ge(day) here but passes the lt(day) and ge(sevenDay) test below.
        List<VideoRecord> todayMovies = movieDao.queryBuilder()
                .where(VideoRecordDao.Properties.VideoId.isNotNull(), VideoRecordDao.Properties.ViewTime.ge(day), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
                .orderDesc(VideoRecordDao.Properties.ViewTime).limit(1000)
                .build().forCurrentThread().list();

        MyLog.log("TEST----todayMovies size:" + todayMovies.size());

        List<VideoRecord> sevenDayMovies = movieDao.queryBuilder()
                .where(VideoRecordDao.Properties.VideoId.isNotNull(), VideoRecordDao.Properties.ViewTime.lt(day), VideoRecordDao.Properties.ViewTime.ge(sevenDay), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
                .orderDesc(VideoRecordDao.Properties.ViewTime).limit(1000)
                .build().forCurrentThread().list();

        MyLog.log("TEST----sevenDayMovies size:" + sevenDayMovies.size());

        List<VideoRecord> otherMovies = movieDao.queryBuilder()
                .where(VideoRecordDao.Properties.VideoId.isNotNull(), VideoRecordDao.Properties.ViewTime.lt(sevenDay), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
                .orderDesc(VideoRecordDao.Properties.ViewTime).limit(1000)
                .build().forCurrentThread().list();

        MyLog.log("TEST----otherMovies size:" + otherMovies.size());

        // A header row of type 1 is added only for a non-empty group. For example, 2 rows today, 0
        // in the last ten days and 3 older give 2 + 1 + 3 + 1 = 7 items with two headers.
        if (todayMovies != null && todayMovies.size() > 0) {
            moviesByTime.add(new VideoRecord("今天", 1));
            moviesByTime.addAll(todayMovies);
        }
        if (sevenDayMovies != null && sevenDayMovies.size() > 0) {
            moviesByTime.add(new VideoRecord("十天内", 1));
            moviesByTime.addAll(sevenDayMovies);
        }
        if (otherMovies != null && otherMovies.size() > 0) {
            moviesByTime.add(new VideoRecord("更早", 1));
            moviesByTime.addAll(otherMovies);
        }

        return moviesByTime;
    }

    public List<VideoRecord> getAllMoviesLimit(int limit) {
        // Same filter and order as getAllMovies, with the caller's limit in place of 1000.
        List<VideoRecord> movies = movieDao.queryBuilder().where(VideoRecordDao.Properties.VideoId.isNotNull(), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId())).orderDesc(VideoRecordDao.Properties.ViewTime).limit(limit).build().forCurrentThread().list();
        return movies;
    }

    /**
     * Opens the writable database and creates the session on the first call only, then reuses it.
     * It takes the application context, not the one passed to init.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            DBOpenHelper helper = new DBOpenHelper(App.getContext(), DBOpenHelper.DB_NAME, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }

        return daoSession;
    }

    public VideoRecord getMovie(String vodId) {
        // A null or empty id returns null without querying.
        if (TextUtils.isEmpty(vodId)) {
            return null;
        }

        // unique() returns null when nothing matches and throws if more than one row matches.
        // saveMovie keeps one row per video and user by updating when a match already exists.
        VideoRecord movie = movieDao.queryBuilder()
                .where(VideoRecordDao.Properties.VideoId.eq(vodId), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
                .build().forCurrentThread().unique();
        if (movie != null) {
            MyLog.log("TEST---getMovie videoid:" + movie.getVideoId());
            MyLog.log("TEST---getMovie url:" + movie.getLastPlayUrl());
            MyLog.log("TEST---getMovie time:" + movie.getLastViewTime());
        }

        return movie;
    }

    /**
     * Must run before any method that queries, because it sets movieDao. getInstance calls it
     * once.
     */
    public void init(Context context) {
        this.context = context;

        daoSession = getDaoSession();
        movieDao = daoSession.getVideoRecordDao();
    }

    public void saveMovie(VideoRecord movie) {
        if (movie == null) {
            return;
        }

        // Records without a video id are never stored, so the video-and-user lookup always has an
        // id to match.
        if (TextUtils.isEmpty(movie.getVideoId())) {
            return;
        }

        VideoRecord factMovie = movieDao.queryBuilder()
                .where(VideoRecordDao.Properties.VideoId.eq(movie.getVideoId()), VideoRecordDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
                .build().forCurrentThread().unique();

        // On a match, viewTime is stamped with the current time and userId with the current user.
        // totalTime keeps the stored value.
        if (factMovie != null) {
            factMovie.setImgUrl(movie.getImgUrl());
            factMovie.setTitle(movie.getTitle());
            factMovie.setViewTime(DateUtil.formatDateTime(new Date()));
            factMovie.setLastViewJi(movie.getLastViewJi());
            factMovie.setLastPlayUrl(movie.getLastPlayUrl());
            factMovie.setUserId(AppInfoSPManager.getInstance().getUserId());

            // A zero or negative position keeps the stored one, so saving without a position does
            // not reset where playback resumes.
            if (movie.getLastViewTime() > 0) {
                factMovie.setLastViewTime(movie.getLastViewTime());
            }

            movieDao.update(factMovie);
        } else {
            // A new row keeps the caller's viewTime and userId as given. A row saved without a
            // userId is left out of every per-user query until updateMovies assigns it.
            movieDao.save(movie);
        }
    }

    public void updateMovies() {
        // Gives each row that has no user id to the current user, with one update per row.
        List<VideoRecord> movies = movieDao.queryBuilder().where(VideoRecordDao.Properties.UserId.isNull()).build().forCurrentThread().list();
        if (movies != null && movies.size() > 0) {
            for (VideoRecord movie : movies) {
                if (movie != null && TextUtils.isEmpty(movie.getUserId())) {
                    movie.setUserId(AppInfoSPManager.getInstance().getUserId());
                    movieDao.update(movie);
                }
            }
        }
    }

}
