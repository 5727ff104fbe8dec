/*
 * Keeps a single lazily created service that opens its own database session and manages skip
 * records per video for the current user. getInstance creates it once with the application
 * context. init gets the session from getDaoSession, which opens a writable database only on its
 * first call, and then takes the skip DAO from that session. saveMovieSkip updates an existing
 * record for the same video and user instead of adding a second one, and getMovieSkip reads that
 * record back.
 */
package com.ralviza.resource.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralviza.resource.App;
import com.ralviza.resource.dao.DBOpenHelper;
import com.ralviza.resource.dao.DaoMaster;
import com.ralviza.resource.dao.DaoSession;
import com.ralviza.resource.dao.MovieSkipDao;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.MyLog;

public class MovieSkipService {
	private MovieSkipDao skipDao;

	private DaoSession daoSession;
	private Context context;
	private static MovieSkipService movieService;

	private MovieSkipService() {
	}

	public static synchronized MovieSkipService getInstance() {
		if (movieService == null) {
			movieService = new MovieSkipService();
			movieService.init(App.getContext());
		}
		return movieService;
	}

	/**
	 * 获取数据库DaoSession
	 * 
	 * @return
	 */
	public DaoSession getDaoSession() {
		// Built only on the first call and then cached. This class opens its own helper here
		// rather than going through DBManager.
		if (daoSession == null) {
			DBOpenHelper helper = new DBOpenHelper(App.getContext(), DBOpenHelper.DB_NAME, null);
			SQLiteDatabase db = helper.getWritableDatabase();
			DaoMaster master = new DaoMaster(db);
			daoSession = master.newSession();
		}
		return daoSession;
	}

	public void init(Context context) {
		this.context = context;
		this.daoSession = getDaoSession();
		this.skipDao = daoSession.getMovieSkipDao();
	}

	public void saveMovieSkip(MovieSkip movie){
		if(movie==null){
			return;
		}
		// A record with no videoId is dropped, because the lookup below depends on it.
		if(TextUtils.isEmpty(movie.getVideoId())){
			return ;
		}
		//查看是否已经存在
		MovieSkip  movies=skipDao.queryBuilder().where(MovieSkipDao.Properties.VideoId.eq(movie.getVideoId()),MovieSkipDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId())).build().forCurrentThread().unique();
		// An existing row is updated in place with the incoming values and keeps its own id.
		// Otherwise the passed object itself is saved, with the userId it already holds.
		if(movies!=null){
			movies.setVideoId(movie.getVideoId());
			movies.setVideoName(movie.getVideoName());
			movies.setUserId(AppInfoSPManager.getInstance().getUserId());
			movies.setHead(movie.getHead());
			movies.setTail(movie.getTail());
			skipDao.update(movies);
		}else{
			skipDao.save(movie);
		}

	}
	public MovieSkip getMovieSkip(String id){
		// A null or empty id returns null without touching the database.
		if(TextUtils.isEmpty(id)){
			return null;
		}
		 MovieSkip movie =skipDao.queryBuilder().where(MovieSkipDao.Properties.VideoId.eq(id),MovieSkipDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId())).build().forCurrentThread().unique();
		 if(movie!=null){
			 MyLog.log("TEST---getMovie videoid:"+JSON.toJSONString(movie));
		 }
		return movie;
	}
}
