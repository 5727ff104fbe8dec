/*
 * Plays one downloaded episode of a video from local storage, shows its details, and records how
 * far the user watched. onCreate reads the intent extras, prepares a picture folder and loads the
 * favourite state. It then calls getMovie, which gets the detail from the API or, offline, from
 * the stored download record. setData then starts playback of the downloaded file, resuming from
 * history when the episode matches. The player reports back through the listener methods for next
 * episode, speed, aspect, volume and brightness, sharing, screen changes and source errors; a
 * source error triggers a single rewrite of the local playlist and a retry. Both finish and
 * onNewIntent first save position and progress into the history and download records on an io
 * thread, so selectPos, selectPlayUrl, downloadPath and currentDownloadMoviePlay must describe the
 * episode in the player.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZTextureView;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.outer.StdJzvd;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieSuggestAdapter;
import com.ralviza.resource.adapter.SelectSpeedAdapter;
import com.ralviza.resource.adapter.SelectVideoItemAdapterFullScreen;
import com.ralviza.resource.adapter.SelectVideoItemAdapterPortrait;
import com.ralviza.resource.adapter.VideoPlayAdapter1;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.Speed;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.RefreshDownloadedEvent;
import com.ralviza.resource.event.RefreshHistoryEvent;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.fragment.SelectBottomShareFragment;
import com.ralviza.resource.fragment.SelectVideoItemFragment;
import com.ralviza.resource.fragment.ShareDialogFragment;
import com.ralviza.resource.fragment.VideoDetailRecomendMoreFragment;
import com.ralviza.resource.fragment.ViewVideoDetailFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.DownloadMovie;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.SystemUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.AbstractPopupWindow;
import com.ralviza.resource.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class VideoDownloadDetailActivity extends BaseActivity implements
	VideoPlayAdapter1.OnButtonClickListener, StdJzvd.OnShareClickListener,
	View.OnClickListener, SelectVideoItemAdapterPortrait.OnButtonClickListener,
	SelectVideoItemAdapterFullScreen.OnButtonClickListener,
	SelectSpeedAdapter.OnSpeedClickListener {


	/**
	 * All playback goes through this view: setUp with a URL, a title and a screen mode, then a
	 * programmatic click on startButton to begin playing.
	 */
	@BindView(R.id.videoplayer)
	StdJzvd videoPlayer;

	@BindView(R.id.tv_favor)
	ImageView tvFavor;

	@BindView(R.id.tv_source)
	TextView tvSource;

	@BindView(R.id.tv_name)
	TextView tvName;

	@BindView(R.id.tv_desc)
	TextView tvDesc;

	@BindView(R.id.tv_playcount)
	TextView tvPlayCount;


	@BindView(R.id.recycleView_recommend)
	RecyclerView recyclerViewRecommend;

	@BindView(R.id.tv_recommend)
	TextView tvRecommend;

	@BindView(R.id.iv_recommend)
	ImageView ivRecommend;

	@BindView(R.id.layout_recommend)
	LinearLayout layoutRecommend;

	@BindView(R.id.layout_ad)
	FrameLayout layoutAd;

	@BindView(R.id.recycleView_ji)
	RecyclerView recyclerViewJi;

	@BindView(R.id.tv_more)
	TextView tvMore;

	@BindView(R.id.layout_ji)
	LinearLayout layoutJi;


	/**
	 * onClickItemMore does nothing while this is null.
	 */
	private VideoPlayAdapter1 playAdapter;

	/**
	 * Mirrors the server favourite state. initFavorState, favor and cancelFavor set it, and it
	 * decides which request onClickFavor sends.
	 */
	private boolean isFavor;

	private String title;

	/**
	 * Zero-based index of the episode in the player. It is shown to the user as selectPos + 1 and
	 * saved as the last viewed episode.
	 */
	private int selectPos;

	/**
	 * A non-empty value is what makes finish and onNewIntent save history before they go on.
	 */
	private String selectPlayUrl; //当前播放的播放地址

	private int selectSource; //当前播放的播放地址类型

	/**
	 * Episode index taken from the "jishu" extra. startPlayLocalMovie looks up the download record
	 * with it.
	 */
	private int jishu;

	private String videoId;

	/**
	 * Download record of the episode in the player. saveHistoryMovie writes position, duration and
	 * percent progress back into it, and onNextMovie replaces it.
	 */
	private DownloadMoviePlay currentDownloadMoviePlay;

	/**
	 * Set by setData or by the offline branch of getMovie. History saving, sharing and the detail
	 * fragment read it.
	 */
	private VideoDetail videoDetailData;

	private String currentMovieUrl;
	private String currentMovieTitle;

	/**
	 * Sequence of screen modes that onScreenChangge appends as "mode-", for example "0-1-0-".
	 * onBack reads it and startNewMovie resets it.
	 */
	StringBuffer stringBuffer = new StringBuffer("");

	private String videoImg;
	private String videoName;
	/**
	 * Source code of the detail. It picks the source label in setData and is passed as a string to
	 * the TV search screen.
	 */
	private int source;

	private float money;

	/**
	 * Directory part, including the trailing slash, of the last path given to createLocalHttpUrl.
	 */
	public String filesDir = null;

	/**
	 * Kept so that onSpeedClick(Speed) can dismiss the popup opened by onSpeedClick(int).
	 */
	MyPopupWindow speedWindow = null;

	/**
	 * Resume position in milliseconds. When it is positive, startPlay seeks to it once and then
	 * sets it to -1, so later starts of the player do not seek again.
	 */
	private long lastViewTime;

	/**
	 * Static, so every instance shares it. initPath sets it and startShare saves the share image
	 * under it.
	 */
	private static String rootPath;

	/**
	 * Limits onSourceError to one playlist repair. startNewMovie does not reset it, so the limit
	 * holds for the whole life of the activity.
	 */
	private boolean isRepair = false;

	/**
	 * Downloaded episodes of this video, loaded at the end of getMovie. onNextMovie walks them in
	 * the order the service returns them.
	 */
	private List<DownloadMoviePlay> downloadMoviePlays;
	/**
	 * Location in the player. It comes from the intent and onNextMovie replaces it with a loopback
	 * URL; onSourceError checks it for 127.0.0.1.
	 */
	private String downloadPath;


	/**
	 * With EventBus 2, the method name makes it deliver VideoPlayEvent1 here on the main thread.
	 * The selection always updates, but the player reloads in portrait mode 0 only when the play's
	 * source is below 100.
	 */
	public void onEventMainThread(VideoPlayEvent1 event) {
		MyLog.log("TEST-----selectPos-1:" + event.index);
		if (event != null) {
			VideoDetailPlay videoDetailPlay = event.videoDetailPlay;
			this.selectPos = event.index;

			this.selectPlayUrl = videoDetailPlay.getPlayUrl();

			if (videoDetailPlay.getSource() < 100) {
				videoPlayer.setUp(videoDetailPlay.getPlayUrl(), videoDetailPlay.getTitle(), 0);
				setCurrentMovieInfo(videoDetailPlay.getPlayUrl(), videoDetailPlay.getTitle());
				videoPlayer.startButton.performClick();
			}
			videoPlayer.titleTextView.setVisibility(View.GONE);

		}
	}

	/**
	 * Needs a network connection. videoId must parse as a long, or Long.parseLong throws before
	 * any request is sent. Success sets isFavor and the filled icon; failure paths only show a
	 * toast.
	 */
	private void favor() {
		if (!AppUtil.isNetworkAvailable(this)) {
			ToastManager.showShortToast("当前无网络");
			return;
		}
		RalviZaApiProvider.getInstance().provideApiService().favor(Long.parseLong(videoId))
			.compose(RxUtil.ioToMainTransformer()).subscribe(
			new ApiResultCallBack<JsonElement>() {
				@Override
				protected void onFail(int code, String message, JsonElement jsonElement) {
					dismissLoadingDialog();
					showToast(message);
				}

				@Override
				protected void onSuccess(JsonElement jsonElement, String message) {
					dismissLoadingDialog();
					isFavor = true;
					tvFavor.setImageResource(R.drawable.icon_favor_s);
				}

				@Override
				protected void onException(Throwable e) {
					e.printStackTrace();
					dismissLoadingDialog();
					showToast(e.getMessage());
					Toast.makeText(VideoDownloadDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * Counterpart of favor, with the same checks. On success it clears isFavor and restores the
	 * unfilled icon.
	 */
	private void cancelFavor() {
		if (!AppUtil.isNetworkAvailable(this)) {
			ToastManager.showShortToast("当前无网络");
			return;
		}
		RalviZaApiProvider.getInstance().provideApiService().cancelFavor(Long.parseLong(videoId))
			.compose(RxUtil.ioToMainTransformer()).subscribe(
			new ApiResultCallBack<JsonElement>() {
				@Override
				protected void onFail(int code, String message, JsonElement jsonElement) {
					dismissLoadingDialog();
					showToast(message);
				}

				@Override
				protected void onSuccess(JsonElement jsonElement, String message) {
					dismissLoadingDialog();
					isFavor = false;
					tvFavor.setImageResource(R.drawable.icon_favor);
				}

				@Override
				protected void onException(Throwable e) {
					e.printStackTrace();
					dismissLoadingDialog();
					showToast(e.getMessage());
					Toast.makeText(VideoDownloadDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * Fetches recommendations for videoId. A null or empty list leaves the recommend section as it
	 * was, because setVideoSuggest is only called with at least one movie.
	 */
	private void getVideoSuggest() {
		RalviZaApiProvider.getInstance().provideApiService().videoSuggest(videoId)
			.compose(RxUtil.ioToMainTransformer()).subscribe(
			new ApiResultCallBack<List<Movie>>() {
				@Override
				protected void onFail(int code, String message, List<Movie> movies) {
					dismissLoadingDialog();
					showToast(message);
				}

				@Override
				protected void onSuccess(List<Movie> movies, String message) {
					dismissLoadingDialog();
					if (movies != null && movies.size() > 0) {
						setVideoSuggest(movies);
					}
				}

				@Override
				protected void onException(Throwable e) {
					e.printStackTrace();
					dismissLoadingDialog();
					showToast(e.getMessage());
					Toast.makeText(VideoDownloadDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * Online, it shows a loading dialog and on success calls setData, which starts playback, and
	 * then getVideoSuggest. Offline, it rebuilds a VideoDetail from the stored download record,
	 * copying the fields and the play JSON. With no network and no record, nothing is shown or
	 * played.
	 */
	private void getMovie() {
		if (AppUtil.isNetworkAvailable(this)) {
			showLoadingDialog();
			RalviZaApiProvider.getInstance().provideApiService().getMovieNewV2(Long.parseLong(videoId))
				.compose(RxUtil.ioToMainTransformer()).subscribe(
				new ApiResultCallBack<VideoDetail>() {
					@Override
					protected void onFail(int code, String message, VideoDetail movie) {
						dismissLoadingDialog();
						showToast(message);
					}

					@Override
					protected void onSuccess(VideoDetail videoDetail, String message) {
						dismissLoadingDialog();
						if (videoDetail != null) {
							setData(videoDetail);
							getVideoSuggest();
						}
					}

					@Override
					protected void onException(Throwable e) {
						e.printStackTrace();
						dismissLoadingDialog();
						showToast(e.getMessage());
						Toast.makeText(VideoDownloadDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
					}
				});
		} else {
			DownloadMovie dbDownloadMovie = DownloadMovieService.getInstance().getDownloadMovieInfo(videoId);
			if (dbDownloadMovie != null) {
				videoDetailData = new VideoDetail();
				videoDetailData.setVideoId(dbDownloadMovie.getVideoId());
				videoDetailData.setImgUrl(dbDownloadMovie.getImgUrl());
				videoDetailData.setActor(dbDownloadMovie.getActor());
				videoDetailData.setArea(dbDownloadMovie.getArea());
				videoDetailData.setYear(dbDownloadMovie.getYear());
				videoDetailData.setDirector(dbDownloadMovie.getDirector());
				videoDetailData.setTitle(dbDownloadMovie.getTitle());
				videoDetailData.setIntroduction(dbDownloadMovie.getIntroduction());
				videoDetailData.setCategory(dbDownloadMovie.getCategory());
				videoDetailData.setUpdateText(dbDownloadMovie.getUpdateText());
				videoDetailData.setPlayJson(dbDownloadMovie.getPlayJson());
				if (videoDetailData != null) {
					setData(videoDetailData);
					getVideoSuggest();
				}
			}
		}

		// This runs on both paths, while the online request is only just started, and it refreshes
		// the list that onNextMovie uses.
		downloadMoviePlays = DownloadMovieService.getInstance().getDownloadMoviePlays(videoId);

	}


	/**
	 * The list always shows every movie vertically. With more than six, the arrow appears and the
	 * whole header opens the full list in a fragment; with six or fewer, the header click is
	 * removed. For example, 7 movies show the arrow and 6 do not.
	 */
	private void setVideoSuggest(final List<Movie> movies) {
		if (movies != null && movies.size() > 0) {
			layoutRecommend.setVisibility(View.VISIBLE);
			recyclerViewRecommend.setVisibility(View.VISIBLE);

			if (movies.size() > 6) {
				ivRecommend.setVisibility(View.VISIBLE);
				layoutRecommend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VideoDetailRecomendMoreFragment videoDetailRecomendMoreFragment =
							VideoDetailRecomendMoreFragment.newInstance((ArrayList) movies);
						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.add(videoDetailRecomendMoreFragment, "VideoDetailRecomendMoreFragment");
						// commitAllowingStateLoss lets this run even after the state is saved, at
						// the cost that the fragment may not come back on restore.
						ft.commitAllowingStateLoss();
					}
				});
			} else {
				ivRecommend.setVisibility(View.GONE);
				layoutRecommend.setOnClickListener(null);
			}


			MovieSuggestAdapter suggestAdapter = new MovieSuggestAdapter(this, movies);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			recyclerViewRecommend.setLayoutManager(linearLayoutManager);
			recyclerViewRecommend.setAdapter(suggestAdapter);
		} else {
			layoutRecommend.setVisibility(View.GONE);
			recyclerViewRecommend.setVisibility(View.GONE);
		}
	}


	/**
	 * The order matters. handleIntent must fill videoId before initUI, initFavorState and getMovie
	 * use it. initPath runs before any share can save an image. getMovie comes last because it
	 * leads to playback. The EventBus registration here pairs with unregister in onDestroy.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_download_detail);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);

		handleIntent();
		initPath();
		initUI();
		initFavorState();
		getMovie();

	}

	/**
	 * Returns silently when the user is logged out. Otherwise the reply's "favorite" field decides
	 * the state: 1 means favourited and any other number clears it.
	 */
	private void initFavorState() {
		if (!AppInfoSPManager.getInstance().isLoggedIn()) {
			return;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			ToastManager.showShortToast("当前无网络");
			return;
		}
		RalviZaApiProvider.getInstance().provideApiService().favorState(Long.parseLong(videoId))
			.compose(RxUtil.ioToMainTransformer()).subscribe(
			new ApiResultCallBack<JsonElement>() {
				@Override
				protected void onFail(int code, String message, JsonElement jsonElement) {
					dismissLoadingDialog();
					showToast(message);
				}

				@Override
				protected void onSuccess(JsonElement jsonElement, String message) {
					dismissLoadingDialog();
					if (jsonElement != null) {
						int isFavorite = jsonElement.getAsJsonObject().get("favorite").getAsInt();
						if (isFavorite == 1) {
							isFavor = true;
							tvFavor.setImageResource(R.drawable.icon_favor_s);
						} else {
							isFavor = false;
							tvFavor.setImageResource(R.drawable.icon_favor);
						}
					}
				}

				@Override
				protected void onException(Throwable e) {
					e.printStackTrace();
					dismissLoadingDialog();
					showToast(e.getMessage());
					Toast.makeText(VideoDownloadDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * A missing "jishu" extra gives 0 through the default of Bundle.getInt. Without extras only a
	 * toast appears and the fields keep their earlier values. The icon follows the current
	 * isFavor, which is false on first creation, until initFavorState answers.
	 */
	private void handleIntent() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			this.videoId = data.getString("videoId");
			downloadPath = data.getString("downloadPath");
			this.title = data.getString("title");
			this.jishu = data.getInt("jishu");
			this.selectPos = jishu;
		} else {
			showToast("数据错误");
		}

		if (this.isFavor) {
			tvFavor.setImageResource(R.drawable.icon_favor_s);
		} else {
			tvFavor.setImageResource(R.drawable.icon_favor);
		}

	}

	/**
	 * Registers this activity as the player's share listener. The empty-id check only skips that
	 * registration; onCreate still calls getMovie afterwards.
	 */
	private void initUI() {
		if (TextUtils.isEmpty(videoId)) {
			showToast("数据错误");
			return;
		}
		videoPlayer.setShareClickListener(this);
	}


	/**
	 * Caches name, image, source and detail, and builds the title from the detail title plus
	 * selectPos + 1; for example, selectPos 2 puts 3 in the suffix. Sources 0, 1 and 2 have their
	 * own labels and any other value gets the same label as 1. It ends by starting local playback,
	 * so each detail load restarts play.
	 */
	private void setData(VideoDetail videoDetail) {
		if (videoDetail == null) {
			return;
		}
		this.videoName = videoDetail.getTitle();
		this.videoImg = videoDetail.getImgUrl();
		this.source = videoDetail.getSource();
		this.videoDetailData = videoDetail;
		this.title = videoDetail.getTitle() + " 第" + (selectPos + 1) + "集";
		MyLog.log("TEST----title:" + title);
		tvPlayCount.setText(videoDetail.getTitle());

		tvName.setText(videoDetail.getTitle());
		switch (source) {
			case 0:
				tvSource.setText("来源：官网");
				break;
			case 1:
				tvSource.setText("来源：网络");
				break;
			case 2:
				tvSource.setText("来源：bilibili ");
				break;
			default:
				tvSource.setText("来源：网络");
		}

		tvDesc.setText("简介：" + videoDetail.getIntroduction());

		startPlayLocalMovie();
	}

	/**
	 * The download record for videoId and jishu only gates playback: the file played is
	 * downloadPath from the intent, in portrait mode 0. The history position is copied only when
	 * the last viewed episode equals jishu. With history at episode 3 and 95000 ms, jishu 3
	 * resumes at 95000 in startPlay; jishu 4 keeps the current lastViewTime, which is 0 on first
	 * open.
	 */
	private void startPlayLocalMovie() {

		VideoRecord dbMovie = VideoService.getInstance().getMovie(String.valueOf(videoDetailData.getVideoId()));
		MyLog.log("TEST---videoId:" + videoDetailData.getVideoId() + ";Jishu:" + jishu);
		currentDownloadMoviePlay = DownloadMovieService.getInstance().getDownloadMoviePlay(videoDetailData.getVideoId(), jishu);
		if (currentDownloadMoviePlay != null) {
			selectPos = jishu;
			selectPlayUrl = downloadPath;
			selectSource = source;
			if (dbMovie != null) {
				if (dbMovie.getLastViewJi() == jishu) {
					lastViewTime = dbMovie.getLastViewTime();
				}
			}


			videoPlayer.startProgressTimer();
			MyLog.log("TEST-----real downloadPath;" + downloadPath);
			videoPlayer.setUp(downloadPath, title, 0);
			videoPlayer.startButton.performClick();

		} else {
			ToastManager.showShortToast("数据错误，请重试或者重新下载视频");
		}
	}

	public String createLocalHttpUrl(String originalUrl) {
		Uri uri = Uri.parse(originalUrl);
		String filePath = null;
		if (uri.getScheme() != null) {
			filePath = uri.toString();
		} else {
			filePath = uri.getPath();
		}

		if (filePath != null) {
			// If the path has no slash, lastIndexOf gives -1 and filesDir becomes the empty
			// string.
			this.filesDir = filePath.substring(0, filePath.lastIndexOf("/") + 1);
			AppUtil.getWifiIpAddress(this);
			int port = 8686;
			String newUrl = String.format("http://127.0.0.1:%d%s", port, filePath);
			return newUrl;
		}
		return null;
	}


	/**
	 * Holds back the real finish until the history save reports back, so the record carries the
	 * player's position. Each callback ends in super.finish, and onSaved also posts refresh events
	 * for the history and downloaded lists. With no selectPlayUrl, it finishes at once.
	 */
	@Override
	public void finish() {
		MyLog.log("TEST---this.selectPlayUrl:" + selectPlayUrl);
		if (!TextUtils.isEmpty(selectPlayUrl)) {
			saveHistoryMovie(new SaveMovieCallback() {
				@Override
				public void onSaved(VideoRecord dbMovie) {
					EventBus.getDefault().post(new RefreshHistoryEvent(dbMovie));
					EventBus.getDefault().post(new RefreshDownloadedEvent());
					VideoDownloadDetailActivity.super.finish();
				}


				@Override
				public void onCompleted() {
					VideoDownloadDetailActivity.super.finish();
				}

				@Override
				public void onError() {
					VideoDownloadDetailActivity.super.finish();
				}
			});
		} else {
			super.finish();
		}

	}

	/**
	 * Length of stringBuffer at the previous onBack, used to tell that no screen change came
	 * between two onBack calls.
	 */
	private int lastAbcSize = 0;

	// 根据记录下的屏幕切换序列判断是否退出页面
	@Override
	public void onBack() {
		MyLog.log("TEST1----onBack:" + stringBuffer.toString());
		String abc = stringBuffer.toString();
		if (abc != null) {
			// Exactly "0-" means the only change was into mode 0, so the page closes at once.
			// Ending in "1-0-" closes only on a repeat call with the same length. With "0-1-0-"
			// (length 6) after a call that saw length 2, the first call just stores 6 and a second
			// call with no new change finishes.
			if (TextUtils.equals(abc, "0-")) {
				finish();
			} else {
				if (abc.endsWith("1-0-")) {
					if (lastAbcSize == abc.length()) {
						finish();
					}
				}
			}
			lastAbcSize = abc.length();
		}
	}

	/**
	 * Jzvd.backPress returns true when the player handles back itself, such as leaving full
	 * screen, and then the activity stays. Exceptions from either call are printed and swallowed.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (Jzvd.backPress()) {
				return;
			}
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 点击事件分发
	 */
	@Override
	public void onClick(View v) {
		// Handles buttons from the share popups. The three share ids map to startShare targets 2,
		// 0 and 1, and the link button copies the share text.
		switch (v.getId()) {
			case R.id.tv_save_link:
				if (AppUtil.copyToClipboard(AppUtil.getShareText())) {
					ToastManager.showShortToast("官网链接已经复制成功");
				}
				break;
			case R.id.tv_save_qrcode:
				startShare(2);
				break;
			case R.id.tv_share_wx:
				startShare(0);
				break;
			case R.id.tv_share_wxc:
				startShare(1);
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the share dialog and the bottom share sheet together. onShareClick also calls this for
	 * click type 0.
	 */
	@OnClick({R.id.tv_share, R.id.layout_share})
	public void onClickShare() {

		ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(videoDetailData);
		shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());

		SelectBottomShareFragment bottomShareFragment = SelectBottomShareFragment.newInstance(videoName);
		bottomShareFragment.show(getSupportFragmentManager(), SelectBottomShareFragment.class.getName());

	}

	@OnClick({R.id.tv_desc, R.id.layout_desc})
	public void onClickDesc() {


		// Added without a container, like the other sheets here, and committed with state loss
		// allowed.
		ViewVideoDetailFragment viewVideoDetailFragment = ViewVideoDetailFragment.newInstance(videoDetailData);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(viewVideoDetailFragment, "ViewVideoDetailFragment");
		ft.commitAllowingStateLoss();


	}

	@Override
	@OnClick(R.id.layout_back)
	public void onClickBack() {
		finish();
	}

	/**
	 * Logged-in users toggle the favourite according to isFavor; logged-out users go to
	 * IntentManager.emptyContextHook instead.
	 */
	@OnClick(R.id.tv_favor)
	public void onClickFavor() {
		if (AppInfoSPManager.getInstance().isLoggedIn()) {
			if (this.isFavor) {
				cancelFavor();
			} else {
				favor();
			}
		} else {
			IntentManager.emptyContextHook(VideoDownloadDetailActivity.this);
		}

	}

	@OnClick(R.id.tv_more)
	public void onClickItemMore() {
		if (playAdapter == null) {
			return;
		}
		// The picker starts at selectPos over the adapter's plays, cast to a raw ArrayList.
		SelectVideoItemFragment selectVideoItemFragment = SelectVideoItemFragment.newInstance(selectPos, (ArrayList) playAdapter.getPlays());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(selectVideoItemFragment, "SelectVideoItemFragment");
		ft.commitAllowingStateLoss();

	}


	@Override
	public void onPause() {
		super.onPause();
		// goOnPlayOnPause and goOnPlayOnResume are the player library's static pause and resume
		// helpers, kept paired with the activity lifecycle.
		Jzvd.goOnPlayOnPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		Jzvd.goOnPlayOnResume();
	}


	/**
	 * The three outcomes of saveHistoryMovie. finish and onNewIntent continue the same way for
	 * each; only onSaved in finish also posts the refresh events.
	 */
	private interface SaveMovieCallback {
		void onSaved(VideoRecord dbMovie);

		void onCompleted();

		void onError();
	}


	/**
	 * Each call runs on the shared io scheduler. A throw inside call(), such as a null
	 * videoDetailData, reaches onError instead of onNext.
	 */
	private void saveHistoryMovie(final SaveMovieCallback callback) {
		if (TextUtils.isEmpty(selectPlayUrl)) {
			return;
		}
		Observable.create(new Observable.OnSubscribe<VideoRecord>() {
			@Override
			public void call(Subscriber<? super VideoRecord> subscriber) {
				// Built on the io thread from the shared fields: ids, title, image, formatted view
				// time, user, episode index and play URL.
				VideoRecord movie = new VideoRecord();

				movie.setVideoId(videoId);
				movie.setTitle(videoDetailData.getTitle());
				movie.setImgUrl(videoDetailData.getImgUrl());

				movie.setViewTime(DateUtil.formatDate(new Date()));
				movie.setUserId(AppInfoSPManager.getInstance().getUserId());
				movie.setLastViewJi(selectPos);

				MyLog.log("TEST---ji:" + selectPos);
				movie.setLastPlayUrl(selectPlayUrl);

				// Position and duration are saved only when the player has a media interface.
				// Without one, the history record is still saved but these values are left unset.
				if (videoPlayer != null && videoPlayer.mediaInterface != null) {
					if (videoPlayer != null && videoPlayer.mediaInterface != null) {
						MyLog.log("TEST--currentposion:" + videoPlayer.mediaInterface.getCurrentPosition());
						MyLog.log("TEST--currentposion:" + JZUtils.stringForTime(videoPlayer.mediaInterface.getCurrentPosition()));
						movie.setLastViewTime(videoPlayer.mediaInterface.getCurrentPosition());
						movie.setTotalTime(videoPlayer.mediaInterface.getDuration());
						MyLog.log("TEST---dbmovie.setLastViewTime:" + movie.getLastViewTime());
						// The try keeps a failure in the download-record update, such as a null
						// currentDownloadMoviePlay when startPlayLocalMovie found no record, from
						// stopping the history save below.
						try {
							currentDownloadMoviePlay.setLastViewTime(videoPlayer.mediaInterface.getCurrentPosition());
							currentDownloadMoviePlay.setVideoTotalTime(videoPlayer.mediaInterface.getDuration());
							// Percent watched: position 30000 of 120000 gives 0.25 and then 25. A
							// duration of 0 gives NaN (cast to 0) at position 0, or Infinity (cast
							// to Integer.MAX_VALUE) at any later position.
							float viewProgressProgress = videoPlayer.mediaInterface.getCurrentPosition() * 1.0f / videoPlayer.mediaInterface.getDuration();
							MyLog.log("TEST--viewProgressProgress:" + viewProgressProgress);
							int viewProgress = (int) (viewProgressProgress * 100);
							MyLog.log("TEST--viewProgress:" + viewProgress);
							currentDownloadMoviePlay.setLastViewProgress(viewProgress);
							MyLog.log("TEST--currentDownloadMoviePlay getLastViewTime:" + currentDownloadMoviePlay.getLastViewTime());
							MyLog.log("TEST--currentDownloadMoviePlay getVideoTotalTime:" + currentDownloadMoviePlay.getVideoTotalTime());
							MyLog.log("TEST--currentDownloadMoviePlay getLastViewProgress:" + currentDownloadMoviePlay.getLastViewProgress());
							DownloadMovieService.getInstance().updateDownloadMovieState(currentDownloadMoviePlay);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}


				VideoService.getInstance().saveMovie(movie);
				// Only onNext is emitted, with no onCompleted, so a successful save reaches
				// callers through onSaved.
				subscriber.onNext(movie);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VideoRecord>() {
			@Override
			public void onCompleted() {
				if (callback != null) {
					callback.onCompleted();
				}
			}

			@Override
			public void onError(Throwable e) {
				if (callback != null) {
					callback.onError();
				}
			}

			@Override
			public void onNext(VideoRecord movie) {
				if (callback != null) {
					callback.onSaved(movie);
				}
			}
		});
	}


	@Override
	public void onShareClick(int clicktype) {
		if (clicktype == 0) {
			onClickShare();
		} else {
			final MyPopupWindow popupWindow = new MyPopupWindow(this);
			popupWindow.showPopupRight(R.layout.window_play_share, R.id.layout_root, DisplayUtil.dpToPx(VideoDownloadDetailActivity.this, 150.0F),
				DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this), 0, new MyPopupWindow.CallbackListener() {
					@Override
					public void callback() {

					}
				}, new AbstractPopupWindow.DismissCallbackListener() {
					@Override
					public void onDismiss() {

					}
				});

			TextView tvShareWX = popupWindow.contentView.findViewById(R.id.tv_share_wx);
			TextView tvShareWXC = popupWindow.contentView.findViewById(R.id.tv_share_wxc);

			tvShareWX.setOnClickListener(VideoDownloadDetailActivity.this);
			tvShareWXC.setOnClickListener(VideoDownloadDetailActivity.this);
		}

	}

	Bitmap shareImg = null;

	/**
	 * A logged-in user gets the invite image with the invite code drawn on it; otherwise the plain
	 * drawable is used. The bitmap is saved under rootPath on an io thread, then the file is
	 * scanned on the main thread and shared to target 0 or 1, or announced with its path for
	 * target 2. The loading dialog closes on every outcome.
	 */
	private void startShare(final int target) {
		//显示分享二维码
		int shareImgResId = ChannelUtil.getInviteShareRes();
		if (AppInfoSPManager.getInstance().isLoggedIn()) {
			shareImg = ImageUtil.createInviteImage(shareImgResId, AppInfoSPManager.getInstance().getInviteCode());
		} else {
			shareImg = ((BitmapDrawable) getResources().getDrawable(shareImgResId)).getBitmap();
		}
		showLoadingDialog();
		Observable.create(new Observable.OnSubscribe<Uri>() {
			@Override
			public void call(Subscriber<? super Uri> subscriber) {
				Uri fileUri = ImageUtil.saveInviteImage(rootPath, shareImg);
				subscriber.onNext(fileUri);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Uri>() {
			@Override
			public void onCompleted() {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable e) {
				dismissLoadingDialog();
			}

			@Override
			public void onNext(Uri uri) {
				dismissLoadingDialog();
				ImageUtil.scanMediaFile(uri);
				if (target == 0) {
					ImageUtil.shareToWeixin(3, VideoDownloadDetailActivity.this, uri);
				} else if (target == 1) {
					ImageUtil.shareToWeixinCircle(3, VideoDownloadDetailActivity.this, uri);
				} else if (target == 2) {
					ToastManager.showLongToast("已保存到相册," + "发给：微信好友、朋友圈、QQ、QQ群" + ",路径:" + uri.getPath());
				}

			}
		});
	}


	@Override
	public void onNextMovie() {
		if (downloadMoviePlays == null || downloadMoviePlays.size() == 0) {
			ToastManager.showShortToast("本地视频没有下一集了");
			return;
		}
		int currentPosition = 0;
		int currentjishu = selectPos;
		MyLog.log("TEST---currentjishu:" + currentjishu);
		for (int i = 0; i < downloadMoviePlays.size(); i++) {
			if (downloadMoviePlays.get(i).getJishu() == currentjishu) {
				currentPosition = i;
				break;
			}
		}
		MyLog.log("TEST---currentPosition:" + currentPosition);

		// The last entry has no successor, so it only shows a toast.
		if (currentPosition < downloadMoviePlays.size() - 1) {
			DownloadMoviePlay downloadMoviePlay = downloadMoviePlays.get(currentPosition + 1);
			currentDownloadMoviePlay = downloadMoviePlay;

			selectPos = downloadMoviePlay.getJishu();
			selectPlayUrl = downloadMoviePlay.getFilePath();
			selectSource = downloadMoviePlay.getSource();
			title = videoDetailData.getTitle() + " 第" + (selectPos + 1) + "集";

			ToastManager.showShortToast(title);
			// The next episode plays through the loopback URL, not the raw file path. Both
			// selectPlayUrl and downloadPath take it, so history and onSourceError see the URL.
			// getScreen keeps the current screen mode.
			selectPlayUrl = downloadPath = createLocalHttpUrl(downloadMoviePlay.getFilePath());
			videoPlayer.startProgressTimer();
			videoPlayer.setUp(downloadPath, title, getScreen());
			videoPlayer.startButton.performClick();


		} else {
			ToastManager.showShortToast("本地视频没有下一集了");
		}
	}

	/**
	 * The player's -1 screen value is mapped to 0, the portrait mode used elsewhere in this class.
	 */
	private int getScreen() {
		int screen = videoPlayer.screen;
		if (screen == -1) {
			return 0;
		}
		return screen;
	}

	@Override
	public void onFullAdClick() {

	}

	@Override
	public void onBtnClick(int position, VideoDetailPlay videoDetailPlay) {
		MyLog.log("TEST-----selectPos-0:" + position);
		this.selectPos = position;
		this.selectPlayUrl = videoDetailPlay.getPlayUrl();
		this.selectSource = videoDetailPlay.getSource();
		setItem(videoDetailPlay);
	}

	@Override
	public void onBtnClick(VideoDetailPlay videoDetailPlay, int position) {

	}

	@Override
	public void onBtnClickFullScreen(VideoDetailPlay videoDetailPlay, int selectPos) {
		MyLog.log("TEST-----selectPos-onBtnClickFullScreen:" + selectPos);
		this.selectPos = selectPos;
		this.selectPlayUrl = videoDetailPlay.getPlayUrl();

		if (videoDetailPlay != null) {
			videoPlayer.setUp(videoDetailPlay.getPlayUrl(), videoDetailPlay.getTitle(), 1);
			setCurrentMovieInfo(videoDetailPlay.getPlayUrl(), videoDetailPlay.getTitle());
			videoPlayer.titleTextView.setVisibility(View.GONE);
			videoPlayer.startButton.performClick();
		}


	}


	/**
	 * Same setUp and start sequence as local playback, in mode 0, with the episode's own play URL.
	 */
	private void setItem(VideoDetailPlay videoDetailPlay) {
		videoPlayer.startProgressTimer();
		videoPlayer.setUp(videoDetailPlay.getPlayUrl(), this.title, 0);
		setCurrentMovieInfo(videoDetailPlay.getPlayUrl(), this.title);
		videoPlayer.titleTextView.setVisibility(View.GONE);
		videoPlayer.startButton.performClick();
	}


	/**
	 * Records the URL and title passed to the last setUp from the episode pickers.
	 */
	private void setCurrentMovieInfo(String playUrl, String title) {
		this.currentMovieTitle = title;
		this.currentMovieUrl = playUrl;
	}

	/**
	 * Uses external storage when it is mounted, otherwise the internal files directory, and
	 * creates the picture folders if they are missing. Errors are printed and ignored, and
	 * rootPath keeps the value computed before the failure.
	 */
	private void initPath() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				rootPath = Environment.getExternalStorageDirectory() + File.separator + "Ralviza" + File.separator + "Picture" + File.separator;
			} else {
				rootPath = getFilesDir() + File.separator + "Ralviza" + File.separator + "Picture" + File.separator;

			}

			File file = new File(rootPath);
			if (!file.exists()) {
				file.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onDestroy() {
		// releaseAllVideos stops the player's media, and the unregister pairs with the EventBus
		// registration in onCreate.
		super.onDestroy();
		Jzvd.releaseAllVideos();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSpeedClick(int pos) {
		speedWindow = new MyPopupWindow(VideoDownloadDetailActivity.this);

		speedWindow.showPopupRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
			DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this), 0, new MyPopupWindow.CallbackListener() {
				@Override
				public void callback() {

				}
			}, new AbstractPopupWindow.DismissCallbackListener() {
				@Override
				public void onDismiss() {

				}
			});
		RecyclerView recyclerView = speedWindow.contentView.findViewById(R.id.recycleView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoDownloadDetailActivity.this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);

		ArrayList<Speed> speeds = new ArrayList<>();
		speeds.add(new Speed(0, "0.5X"));
		speeds.add(new Speed(1, "正常"));
		speeds.add(new Speed(2, "1.25X"));
		speeds.add(new Speed(3, "1.5X"));
		speeds.add(new Speed(4, "2.0X"));

		SelectSpeedAdapter selectSpeedAdapter = new SelectSpeedAdapter(VideoDownloadDetailActivity.this, speeds, pos);
		selectSpeedAdapter.setItemClickListener(VideoDownloadDetailActivity.this);
		recyclerView.setAdapter(selectSpeedAdapter);

	}

	@Override
	public void onSpeedClick(Speed speed) {
		if (speedWindow != null) {
			speedWindow.dismissPopup();
		}
		try {
			if (videoPlayer != null) {
				videoPlayer.setSpeed(speed.getPosition());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	@Override
	protected void onStop() {
		super.onStop();
		// Only the popupWindow field is dismissed here.
		if (popupWindow != null) {
			popupWindow.dismissPopup();
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (TextUtils.isEmpty(selectPlayUrl)) {
			startNewMovie(intent);
			return;
		}
		saveHistoryMovie(new SaveMovieCallback() {
			@Override
			public void onSaved(VideoRecord dbMovie) {
				startNewMovie(intent);
			}


			@Override
			public void onCompleted() {
				startNewMovie(intent);
			}

			@Override
			public void onError() {
				startNewMovie(intent);
			}
		});


	}

	/**
	 * setIntent makes handleIntent read the new extras, and the screen-mode sequence starts fresh.
	 * initPath is not repeated because the static rootPath is already set.
	 */
	private void startNewMovie(Intent intent) {
		setIntent(intent);
		stringBuffer = new StringBuffer();
		handleIntent();
		initUI();
		initFavorState();
		getMovie();
	}


	@Override
	public void onAfterPlaySeekToPos() {

	}

	@Override
	public void onSourceError(int code, int msg) {
		MyLog.log("TEST-----real downloadPath;" + downloadPath+";flag:"+(downloadPath.contains("127.0.0.1")));
		if ((downloadPath.contains("127.0.0.1")) && isRepair == false) {
			MyLog.log("TEST---hahahddddd");
			isRepair = true;
			showLoadingDialog("播放失败,正在尝试修复");

			// 去掉密钥行中的 ",IV=null" 后重写本地 m3u8 文件，再重新播放
			Observable.create(new Observable.OnSubscribe<Integer>() {
				@Override
				public void call(Subscriber<? super Integer> subscriber) {
					String tempPath = Uri.parse(downloadPath).getPath();
					MyLog.log("TEST---path:" + tempPath);
					try {
						File previousFile = new File(tempPath);
						// The repaired copy is written next to the original with an extra suffix,
						// for example "index.m3u8.m3u8".
						File repairFile = new File(tempPath + ".m3u8");
						if (!repairFile.exists()) {
							repairFile.createNewFile();
						}

						InputStream inputStream = new FileInputStream(previousFile);
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

						String line;
						// 逐行读取文件内容
						FileOutputStream fileOutputStream = new FileOutputStream(repairFile);
						while ((line = reader.readLine()) != null) {
							// 处理每一行的逻辑
							if (line.startsWith("#EXT-X-KEY")) {
								line = line.replace(",IV=null", "");
							}
							MyLog.log("TEST----line:" + line);
							// Every line is rewritten with a CRLF ending and encoded as UTF-8.
							String newLine = line.concat("\r\n");
							fileOutputStream.write(newLine.getBytes(Charset.forName("UTF-8")));


						}
						fileOutputStream.flush();


						// 关闭流
						reader.close();
						fileOutputStream.close();

						// Deleting and then renaming gives the repaired copy the original name, so
						// the same URL stays valid for the replay.
						previousFile.delete();
						repairFile.renameTo(new File(tempPath));

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Sent even when the try failed, so the player always retries once.
					subscriber.onNext(0);

				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
				new Subscriber<Integer>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						dismissLoadingDialog();
					}

					@Override
					public void onNext(Integer integer) {

						// Replays the same downloadPath and title in portrait mode 0.
						dismissLoadingDialog();
						videoPlayer.startProgressTimer();
						videoPlayer.setUp(downloadPath, title, 0);
						videoPlayer.startButton.performClick();
					}
				});
		}
	}

	@Override
	public void onChangeUIToError(long pos) {

	}

	@Override
	public void onPlayProgress(long progress, long current) {

	}

	@Override
	public void onProgress(int progress, long position, long duration) {

	}


	@Override
	public void showLimitTimeTip() {

	}

	@Override
	public void onScreenChangge(int screen) {
		// Each screen change adds "mode-" to the sequence that onBack checks.
		stringBuffer.append(screen + "-");

	}


	@Override
	public void startPlay() {
		MyLog.log("TEST-----startPlay method lastViewTime:" + lastViewTime);
		if (videoPlayer != null && videoPlayer.mediaInterface != null) {
			if (lastViewTime > 0) {
				try {
					MyLog.log("TEST-----seekToHistory:" + lastViewTime);
					videoPlayer.mediaInterface.seekTo(lastViewTime);
					lastViewTime = -1;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void retry() {

	}

	@Override
	public void onOperClick(int id) {

		MyPopupWindow popupWindow = new MyPopupWindow(VideoDownloadDetailActivity.this);
		popupWindow.showPopupRight(R.layout.window_play_select_oper, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
			DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this), 0, new MyPopupWindow.CallbackListener() {
				@Override
				public void callback() {

				}
			}, new AbstractPopupWindow.DismissCallbackListener() {
				@Override
				public void onDismiss() {

				}
			});
		TextView tvFavor = popupWindow.contentView.findViewById(R.id.tv_land_favor);
		TextView tvFeedback = popupWindow.contentView.findViewById(R.id.tv_land_feedback);
		tvFavor.setVisibility(View.GONE);
		tvFeedback.setVisibility(View.GONE);


		TextView tvSkipHeadTail = popupWindow.contentView.findViewById(R.id.tv_skip_headtail);
		tvSkipHeadTail.setVisibility(View.GONE);

		TextView tvLandScaleDefault = popupWindow.contentView.findViewById(R.id.tv_land_scale_default);
		tvLandScaleDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
		TextView tvLandScaleFill = popupWindow.contentView.findViewById(R.id.tv_land_scale_fill);
		TextView tvLandScale169 = popupWindow.contentView.findViewById(R.id.tv_land_scale_169);
		TextView tvLandScale43 = popupWindow.contentView.findViewById(R.id.tv_land_scale_43);

		// The video's own size is captured when the popup opens, and Default restores that size.
		JZTextureView jzTextureView = videoPlayer.textureView;
		int height = jzTextureView.currentVideoHeight;
		int width = jzTextureView.currentVideoWidth;

		tvLandScaleDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
				tvLandScale169.setTextColor(getResources().getColor(R.color.white));
				tvLandScale43.setTextColor(getResources().getColor(R.color.white));
				videoPlayer.onVideoSizeChanged(width, height);
			}
		});

		tvLandScaleFill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.color_3784DD));
				tvLandScale169.setTextColor(getResources().getColor(R.color.white));
				tvLandScale43.setTextColor(getResources().getColor(R.color.white));
				videoPlayer.onVideoSizeChanged(DisplayUtil.getScreenWidth(VideoDownloadDetailActivity.this),
					DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this));
			}
		});

		tvLandScale169.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
				tvLandScale169.setTextColor(getResources().getColor(R.color.color_3784DD));
				tvLandScale43.setTextColor(getResources().getColor(R.color.white));
				// 1920 × 1080 reduces to 16:9.
				videoPlayer.onVideoSizeChanged(1920, 1080);
			}
		});

		tvLandScale43.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
				tvLandScale169.setTextColor(getResources().getColor(R.color.white));
				tvLandScale43.setTextColor(getResources().getColor(R.color.color_3784DD));
				// 1200 × 900 reduces to 4:3, since 1200 / 900 = 4 / 3.
				videoPlayer.onVideoSizeChanged(1200, 900);
			}
		});

		final SeekBar seekBarVolum = popupWindow.contentView.findViewById(R.id.seekbar_volum);
		final SeekBar seekBarBrightness = popupWindow.contentView.findViewById(R.id.seekbar_brightness);
		// Both bars start at the current system values, with maxima from the device.
		seekBarVolum.setMax(SystemUtil.getMaxVolume(this));
		seekBarBrightness.setMax(SystemUtil.getMaxScreenBrightness(this));
		seekBarVolum.setProgress(SystemUtil.getMediaVolume(this));
		seekBarBrightness.setProgress(SystemUtil.getScreenBrightness(this));

		seekBarVolum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				SystemUtil.setVolume(VideoDownloadDetailActivity.this, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				SystemUtil.setWindowBrightness(VideoDownloadDetailActivity.this, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});


	}


	@Override
	public void onSelectPlayClick() {
		// Downloaded playback has no episode picker, so this only shows a toast.
		ToastManager.showShortToast("本地缓存视频无法选集");
	}


	@OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.RECORD_AUDIO})
	void onInitDenied() {
		// A denial asks for the same permissions again at once through the generated dispatcher.
		VideoDownloadDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
	}

	@OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.RECORD_AUDIO})
	void onInitNeverAskAgain() {
		// Lists only the groups still missing, microphone before location, in the guide dialog
		// that leads to settings.
		List<PermissionGroup> permissionGroups = new ArrayList<>();
		boolean locationHasPermission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		boolean mpHasPermission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO);
		if (!mpHasPermission) {
			permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp, this.getResources().getString(R.string.str_permission_mp),
				this.getResources().getString(R.string.str_permission_mp_desc)));
		}
		if (!locationHasPermission) {
			permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc, this.getResources().getString(R.string.str_permission_loc),
				this.getResources().getString(R.string.str_permission_loc_desc)));
		}
		PermissionGuardDialogUtil.showNeverAskAgainDialog(this, permissionGroups);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The generated dispatcher routes the result to showInit, onInitDenied or
		// onInitNeverAskAgain.
		VideoDownloadDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}


	@Override
	public void onScreenTv() {
		// Opens the TV search through the permission check, so showInit runs only once all three
		// permissions are granted.
		VideoDownloadDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
	}


	private MyPopupWindow popupWindow;


	@NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.RECORD_AUDIO})
	void showInit() {
		// Passes the current location, title, source as a string and selectPos to the TV search
		// screen.
		IntentManager.startSearchTVActivity(VideoDownloadDetailActivity.this, downloadPath, title, String.valueOf(source), null, selectPos);

	}

	@OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.RECORD_AUDIO})
	void showRationaleForInit(final PermissionRequest r) {
		// Same missing-group list as onInitNeverAskAgain. r lets the dialog continue or cancel the
		// pending request.
		List<PermissionGroup> permissionGroups = new ArrayList<>();
		boolean locationHasPermission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		boolean mpHasPermission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO);
		if (!mpHasPermission) {
			permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp, this.getResources().getString(R.string.str_permission_mp),
				this.getResources().getString(R.string.str_permission_mp_desc)));
		}
		if (!locationHasPermission) {
			permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc, this.getResources().getString(R.string.str_permission_loc),
				this.getResources().getString(R.string.str_permission_loc_desc)));
		}
		PermissionGuardDialogUtil.showRationaleDialog(this, r, permissionGroups);
	}


}
