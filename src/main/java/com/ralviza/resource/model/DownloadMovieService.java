/*
 * Wraps two download tables behind a lazily created singleton: one row per video in the movie
 * table and one row per queued episode in the play table. getInstance builds the object once, and
 * init takes both DAOs from DBManager's shared session. Every query also filters by the user id
 * read from AppInfoSPManager at call time, so switching users changes which rows are seen. Callers
 * store the video with saveDownloadMovie and each episode with saveMoviePlay, then send progress
 * and merge updates keyed by videoId and jishu. Reads split rows by downloadState, where 2 means
 * finished.
 */
package com.ralviza.resource.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralviza.resource.App;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.dao.DownloadMovieDao;
import com.ralviza.resource.dao.DownloadMoviePlayDao;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.util.Date;
import java.util.List;

public class DownloadMovieService {
		
	private DownloadMovieDao movieDao;
	private DownloadMoviePlayDao moviePlayDao;
	private Context context;

	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static DownloadMovieService movieService;
	private DownloadMovieService(){
	}
	/**
	 * Synchronized so that two threads cannot both see null and each build an instance. init
	 * receives the application context rather than a caller's context.
	 */
	public static synchronized DownloadMovieService getInstance() {
		if (movieService == null) {
			movieService = new DownloadMovieService();
			movieService.init(App.getContext());
		}
		return movieService;
	}

	/**
	 * Public, so a second call replaces the context and both DAO references with new ones taken
	 * from DBManager.
	 */
	public void init(Context context) {
		this.context = context;
		this.movieDao = DBManager.getInstance().getDaoSession()
				.getDownloadMovieDao();
		this.moviePlayDao = DBManager.getInstance().getDaoSession()
				.getDownloadMoviePlayDao();
	}
	/**
	 * 更新下载表中电影的下载状态
	 * @param movie
	 * @param moviePlay
	 */
	public void updateDownloadMovieStateRecord(DownloadMovie movie,DownloadMoviePlay moviePlay){
		// Two separate DAO updates run in this order: the movie row first, then the episode row.
		updateDownloadMovieState(movie);
		updateDownloadMovieState(moviePlay);
	}
	/**
	 * 更新下载的状态
	 * @param movie
	 */
	private void updateDownloadMovieState(DownloadMovie movie){
		movieDao.update(movie);
	}
	/**
	 * 更新下载的状态
	 * @param moviePlay
	 */
	public void updateDownloadMovieState(DownloadMoviePlay moviePlay){
		moviePlayDao.update(moviePlay);
	}
	/**
	 * 清空下载列表的某一记录(删除完整的一个)
	 * @param videoId
	 * @param moviePlay
	 */
	public void deleteDownloadMovieStateRecord(String videoId,DownloadMoviePlay moviePlay){
		// Removes every movie row for videoId under the current user, then only the given episode
		// row. Other episode rows of the same video stay in the play table.
		deleteDownloadMovie(videoId);
		deleteDownloadMoviePlay(moviePlay);
	}
	/**
	 * 清空下载列表的某一电影
	 * @param movie
	 */
	private void deleteDownloadMovie(DownloadMovie movie){
		movieDao.delete(movie);
	}
	private void deleteDownloadMovie(String videoId){
		// Loops over all matches instead of assuming one, so any duplicate rows for the same video
		// and user are all deleted.
		List<DownloadMovie> list = movieDao.queryBuilder()
				.where(DownloadMovieDao.Properties.VideoId.eq(videoId),DownloadMovieDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
				.build().forCurrentThread().list();
		if(list!=null&&list.size()>0){
			for (DownloadMovie movie : list) {
				movieDao.delete(movie);	
			}
		}
	}
	/**
	 * 清空下载列表的某一部分
	 * @param moviePlay
	 */
	public void deleteDownloadMoviePlay(DownloadMoviePlay moviePlay){
		
		moviePlayDao.delete(moviePlay);	
	}
	/**
	 * 添加电影到下载列表中(不存在记录的情况下添加)
	 * @param videoDetail
	 */
	public void saveDownloadMovie(VideoDetail videoDetail){
		MyLog.log("TEST---videoId:"+(videoDetail==null?"null":String.valueOf(videoDetail.getVideoId())));
		// A null detail or a negative id stops here, while id 0 is still accepted.
		if(videoDetail==null||videoDetail.getVideoId()<0){
			return;
		}else{
			MyLog.log("TEST---videoId:"+videoDetail.getVideoId());
			final DownloadMovie existing = movieDao.queryBuilder()
					.where(DownloadMovieDao.Properties.VideoId.eq(videoDetail.getVideoId()),DownloadMovieDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
					.build().forCurrentThread().unique();
			//每一视频insert一条记录，多集共享
			if(existing ==null){
				// A new row is built only when no row exists for this video and user. A second
				// save for the same video therefore keeps the first row's details unchanged.
				final DownloadMovie movie = new DownloadMovie();
				movie.setVideoId(videoDetail.getVideoId());
				movie.setTitle(videoDetail.getTitle());
				movie.setArea(videoDetail.getArea());
				movie.setYear(videoDetail.getYear());
				movie.setCategory(videoDetail.getCategory());
				movie.setIntroduction(videoDetail.getIntroduction());
				movie.setDirector(videoDetail.getDirector());
				movie.setActor(videoDetail.getActor());
				movie.setImgUrl(videoDetail.getImgUrl());
				movie.setUpdateText(videoDetail.getUpdateText());
				movie.setUserId(AppInfoSPManager.getInstance().getUserId());
				if(!TextUtils.isEmpty(videoDetail.getPlayJson())){
					movie.setPlayJson(videoDetail.getPlayJson());
				}
				movie.setDownloadUrl(videoDetail.getDownloadUrl());
				MyLog.log("TEST---playjson:"+videoDetail.getPlayJson());
				// type, downloadState and taskId are not set here and stay at 0.
				movieDao.insertOrReplace(movie);
				
			}
			
		}

		
	}
	/**
	 * 保存播放的电影的信息
	 * @param play
	 * @param jishu
	 * @param collectName
	 * @param name
	 */
	public void saveMoviePlay(VideoDetailPlay play,int jishu,String collectName,String name,long videoId,long taskId,String filePath,int isKeyMovie){
		// A null play returns silently without querying.
		if(play==null){
			return;
		}else{
			//查询该记录是否已经添加到数据库中
			  List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
					    .where(DownloadMoviePlayDao.Properties.VideoId.isNotNull(),DownloadMoviePlayDao.Properties.Jishu.eq(jishu),DownloadMoviePlayDao.Properties.DownloadUrl.eq(play.getDownloadUrl()), DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
					    .orderDesc(DownloadMoviePlayDao.Properties.Id).limit(1000)
					    .build().forCurrentThread().list();
			  
			  // A row counts as a duplicate when jishu, downloadUrl and user all match, whatever
			  // its videoId. For example, queuing jishu 3 with the same URL twice adds one row,
			  // and the second attempt only shows the toast.
			  if(list.size()<=0){
					MyLog.log("TEST---play:"+play.getTitle());
					final DownloadMoviePlay moviePlay = new DownloadMoviePlay();
					
					// videoId comes from the argument, not from the play object.
					moviePlay.setVideoId(videoId);
					moviePlay.setEpisode(play.getEpisode());
					moviePlay.setPlayUrl(play.getPlayUrl());
					moviePlay.setSource(play.getSource());
					// The download time is the current moment, formatted as text by DateUtil.
					moviePlay.setDownloadTime(DateUtil.formatDateTime(new Date()));
					moviePlay.setUserId(AppInfoSPManager.getInstance().getUserId());
					MyLog.log("TEST-----haha jishu:" + jishu);
					moviePlay.setJishu(jishu);
				    moviePlay.setCollectName(play.getEpisodeName());
					moviePlay.setTitle(collectName);
					moviePlay.setImgUrl(name);
					moviePlay.setDownloadUrl(play.getDownloadUrl());
					moviePlay.setDownloadProgress(play.getDownloadProgress());
					moviePlay.setTaskId(taskId);
					moviePlay.setFilePath(filePath);
					moviePlay.setIsKeyMovie(isKeyMovie);//是否关键电影
					// downloadState is left at 0, so the new row appears in the in-progress list,
					// which selects states below 2.
					moviePlayDao.insertOrReplace(moviePlay);
			
					  }else{
						  ToastManager.showShortToast("已经添加到下载列表了");
					  }

	
		}
		
	}
	/**
	 * 更新下载进度
	 * @param progress
	 */
	public void  updateDownloadPregress(long videoId ,int jishu,int progress){

		// Matches only unfinished rows (state below 2) for this episode and user, so a finished
		// download's progress is never changed here.
		List<DownloadMoviePlay> list =  moviePlayDao.queryBuilder()
				.where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId),DownloadMoviePlayDao.Properties.Jishu.eq(jishu),
						DownloadMoviePlayDao.Properties.DownloadState.lt(2),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
		.orderDesc(DownloadMoviePlayDao.Properties.Id).build().forCurrentThread().list();
		// A progress of 0 or less writes nothing. For example, 0 keeps the stored value, while 45
		// is written to every matching row.
		if(progress>0){
			for (DownloadMoviePlay play : list) {
				play.setDownloadProgress(progress);
				moviePlayDao.update(play);
			}
		}		 
		
		 
	}
	public void updateDownloadMerFile(long videoId ,int jishu,int isMergeFile){
		List<DownloadMoviePlay> list =  moviePlayDao.queryBuilder()
				.where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId),DownloadMoviePlayDao.Properties.Jishu.eq(jishu),
						DownloadMoviePlayDao.Properties.DownloadState.lt(2),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
		.orderDesc(DownloadMoviePlayDao.Properties.Id).build().forCurrentThread().list();
		
		// Unlike progress, this flag is written whatever its value, including 0, to each
		// unfinished row of the episode.
		for (DownloadMoviePlay play : list) {
			play.setIsMergeFile(isMergeFile);
			moviePlayDao.update(play);
		}
	}
	/**
	 * 获取所有正在下载的电影的信息
	 * @return
	 */
	public List<DownloadMoviePlay> getAllDownloadingMovies() {
	  // Returns up to 1000 unfinished rows for the current user, oldest id first.
	  List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
			    .where(DownloadMoviePlayDao.Properties.VideoId.isNotNull(), DownloadMoviePlayDao.Properties.DownloadState.lt(2),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
			    .orderAsc(DownloadMoviePlayDao.Properties.Id).limit(1000)
			    .build().forCurrentThread().list();
		return list;
	}
	/**
	 * 获取所有下载完成的电影的信息
	 * @return
	 */
	public List<DownloadMoviePlay> getAllDownloadedMovies() {
		// Returns up to 1000 finished rows (state 2) for the current user, oldest id first.
		List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
				    .where(DownloadMoviePlayDao.Properties.VideoId.isNotNull(), DownloadMoviePlayDao.Properties.DownloadState.eq(2),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
				    .orderAsc(DownloadMoviePlayDao.Properties.Id).limit(1000)
				    .build().forCurrentThread().list();
		return list;		
		
	}
	/**
	 * 获取下载电影的详情
	 * @return
	 */
	public DownloadMovie getDownloadMovieInfo(String videoId){
		MyLog.log("TEST---videoId:"+videoId);
	    final List<DownloadMovie> list = movieDao
	    									.queryBuilder()
	    										.where(DownloadMovieDao.Properties.VideoId.eq(videoId),DownloadMovieDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
	    											.build().forCurrentThread().list();
	    DownloadMovie downloadMovieInfo =null;
	  // Returns the first matching row, or null when the query finds nothing.
	  if((list !=null ) &&(list.size()>0)){
		  downloadMovieInfo = list.get(0);
	  }
		return downloadMovieInfo;
	}
	
	public DownloadMoviePlay getDownloadMoviePlay(long videoId , int jishu){
		 // Only finished rows count. If several match, descending id order makes the most recently
		 // added row the result.
		 List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
				    .where(DownloadMoviePlayDao.Properties.DownloadState.eq(2), DownloadMoviePlayDao.Properties.VideoId.eq(videoId),
				    		DownloadMoviePlayDao.Properties.Jishu.eq(jishu),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
				    .orderDesc(DownloadMoviePlayDao.Properties.Id).limit(1000)
				    .build().forCurrentThread().list();
		DownloadMoviePlay moviePlay = null;
		 if((list!=null )&&(list.size()>0)){
			 moviePlay = list.get(0);
		 }
		 return moviePlay;
	}
	/**
	 * 查询所有下载完成的Service
	 * @param videoId
	 * @return
	 */
	public List<DownloadMoviePlay> getDownloadMoviePlays(String videoId){
		// Returns the finished episodes of one video in ascending jishu order, up to 1000.
		List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
			    .where(DownloadMoviePlayDao.Properties.DownloadState.eq(2), DownloadMoviePlayDao.Properties.VideoId.eq(videoId),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
			    .orderAsc(DownloadMoviePlayDao.Properties.Jishu).limit(1000)
			    .build().forCurrentThread().list();
		return list;
		    
	}
	/**
	 * 所有电影下载的记录（根据Id排序）
	 * @param videoId
	 * @return
	 */
	public List<DownloadMoviePlay> getMovieDownloadPlays(long videoId){
		// Returns every row of the video whatever its state, newest id first, up to 1000.
		List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
			    .where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
			    .orderDesc(DownloadMoviePlayDao.Properties.Id).limit(1000)
			    .build().forCurrentThread().list();
		return list;		
		
	}
	/**
	 * 通过taskId 获取播放的demo
	 * @param taskId
	 * @return
	 */
	public DownloadMoviePlay getMovieDownloadPlaysByTaskId(long taskId){
		DownloadMoviePlay moviePlay = null;
		// No ordering is applied, so when several rows share a taskId, which one comes first
		// depends on the database's row order.
		List<DownloadMoviePlay> list = moviePlayDao.queryBuilder()
			    .where(DownloadMoviePlayDao.Properties.TaskId.eq(taskId),DownloadMoviePlayDao.Properties.UserId.eq(AppInfoSPManager.getInstance().getUserId()))
			    .build().forCurrentThread().list();
		if((list!=null)&&(list.size()>0)){
			moviePlay = list.get(0);
		}
		return moviePlay;		
		
	}
	/**
	 * Exposes the play DAO directly, so queries made through it do not get the user filter the
	 * other methods add.
	 */
	public DownloadMoviePlayDao getMoviePlayDao(){
		return moviePlayDao;
	}

}
