/*
 * Adds extra buttons, playback speed selection and full-screen gestures to a JzvdStd video player,
 * and sends clicks and playback events to one OnShareClickListener. init must run first, because
 * it finds every extra view that the later handlers use. The speed index is kept in
 * currentSpeedIndex and also in jzDataSource.objects[0], so setSpeedVisible can restore the label
 * after the UI changes. onTouch replaces the surface gestures: a 500 ms press starts fast playback
 * through runnable, and any swipe turns it off again through resetNormalSpeedSetting. Lifecycle
 * overrides call super first, then adjust the bottom function bar and notify the listener.
 */
package cn.jzvd.outer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;
import cn.jzvd.R;

public class StdJzvd extends JzvdStd {
	public FrameLayout layoutFullTTAd;
	public TextView tvJumpFull;
	public ImageView ivPlayAdFull;//全屏广告
	public FrameLayout layoutFullAd;
	public TextView tvSelect;
	public ImageView tvTV;
	public TextView tvSpeed;
	public ImageView shareButton;
	public ImageView tvButton;
	private ImageView ivPlayPause;
	private LinearLayout layoutBottomFunc;
	private LinearLayout layoutBatteryTime;
	private LinearLayout layoutFastward;
	public ImageView ivNext;
	public ImageView ivOper;
	public TextView errorBackBtn;
	private OnShareClickListener onShareClickListener;//分享按钮点击回调

	/**
	 * Index into getSpeedFromIndex's table; it starts at 1, which is 1.0x and shows the plain
	 * label instead of a "NX" value.
	 */
	int currentSpeedIndex = 1;
	/**
	 * Set only by the long-press runnable, so that a release or a swipe knows it must restore
	 * index 1.
	 */
	boolean isLongClickFast = false;

	public static int SKIP_EDN_MAX_TIME = 200;//剩余时长（秒）不超过此值时回调片尾进度
	public static int VISITOR_VIEW_MAX_TIME = 6;

	public StdJzvd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StdJzvd(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_std_with_share_button;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		shareButton = findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		ivOper = findViewById(R.id.iv_oper);
		ivOper.setOnClickListener(this);
		layoutBatteryTime = findViewById(R.id.battery_time_layout);
		layoutBottomFunc = findViewById(R.id.layout_bottom_func);
		ivPlayPause = findViewById(R.id.iv_play_pause);
		ivPlayPause.setOnClickListener(this);
		tvSelect = findViewById(R.id.tv_select);
		tvSelect.setOnClickListener(this);
		tvSpeed = findViewById(R.id.tv_speed);
		tvSpeed.setOnClickListener(this);
		tvTV = findViewById(R.id.tv);
		tvTV.setOnClickListener(this);
		ivNext = findViewById(R.id.next);
		ivNext.setOnClickListener(this);
		backButton.setOnClickListener(this);

		layoutFullTTAd = findViewById(R.id.layout_full_tt_ad);
		layoutFullAd = findViewById(R.id.layout_full_ad);
		ivPlayAdFull = findViewById(R.id.iv_play_full_ad);
		ivPlayAdFull.setOnClickListener(this);
		tvJumpFull = findViewById(R.id.tv_jump_full);
		errorBackBtn = findViewById(R.id.error_back_btn);
		errorBackBtn.setOnClickListener(this);

		layoutFastward = findViewById(R.id.layout_fastward);
	}

	/**
	 * Maps an index from 0 to 4 to 0.5, 1.0, 1.25, 1.5 and 2.0; any other index falls through to
	 * 1.0, so index 7 plays at normal speed.
	 */
	private float getSpeedFromIndex(int index) {
		float speed = 1.0f;
		switch(index) {
			case 0:
				speed = 0.5f;
				break;
			case 1:
				speed = 1.0f;
				break;
			case 2:
				speed = 1.25f;
				break;
			case 3:
				speed = 1.5f;
				break;
			case 4:
				speed = 2.0f;
				break;
		}
		return speed;
	}

	public void setShareClickListener(OnShareClickListener onShareClickListener) {
		this.onShareClickListener = onShareClickListener;
	}

	/**
	 * Applies the speed to the media interface, updates the label and stores the index in
	 * objects[0]. For example, index 3 gives 1.5f and the label "1.5X".
	 */
	public void setSpeed(int index) {
		try {
			currentSpeedIndex = index;
			mediaInterface.setSpeed(getSpeedFromIndex(index));
			if(index == 1) {
				tvSpeed.setText("倍速");
			} else {
				tvSpeed.setText(getSpeedFromIndex(index) + "X");
			}
			jzDataSource.objects[0] = index;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.share) {
			if (onShareClickListener != null) {
				onShareClickListener.onShareClick(screen);
			}
		}
		if (v.getId() == R.id.iv_oper) {
			if (onShareClickListener != null) {
				onShareClickListener.onOperClick(screen);
			}
		}
		if (v.getId() == R.id.tv_select) {
			if (onShareClickListener != null) {
				onShareClickListener.onSelectPlayClick();
			}
		}
		if (v.getId() == R.id.tv_speed) {
			if (onShareClickListener != null) {
				onShareClickListener.onSpeedClick(currentSpeedIndex);
			}
		}
		if(v.getId() == R.id.tv) {
			if (onShareClickListener != null) {
				onShareClickListener.onScreenTv();
			}
		}
		if(v.getId() == R.id.next) {
			if (onShareClickListener != null) {
				onShareClickListener.onNextMovie();
			}
		}
		// The top back button and the error screen's back button both report onBack, so the
		// listener cannot tell them apart.
		if(v.getId() == R.id.back) {
			if (onShareClickListener != null) {
				onShareClickListener.onBack();
			}
		}
		if(v.getId() == R.id.iv_play_full_ad) {
			if (onShareClickListener != null) {
				onShareClickListener.onFullAdClick();
			}
		}
		if(v.getId() == R.id.error_back_btn) {
			if (onShareClickListener != null) {
				onShareClickListener.onBack();
			}
		}
		// Forwards to the base start button, so play and pause follow the same state logic as the
		// main control.
		if(v.getId() == R.id.iv_play_pause) {
			startButton.performClick();
		}
	}

	@Override
	public void dissmissControlView() {
		super.dissmissControlView();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				layoutBottomFunc.setVisibility(GONE);
			}
		});
	}

	@Override
	public void startVideo() {
		super.startVideo();
	}

	@Override
	public void updateStartImage() {
		super.updateStartImage();
		if(ivPlayPause == null) {
			return;
		}
		if(state == 5) {
			ivPlayPause.setVisibility(VISIBLE);
			ivPlayPause.setImageResource(R.drawable.exo_controls_pause);
		} else if(state == 7) {
			ivPlayPause.setVisibility(VISIBLE);
			ivPlayPause.setImageResource(R.drawable.exo_controls_play);
		} else {
			ivPlayPause.setImageResource(R.drawable.exo_controls_play);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.surface_container) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Clears the cancel flag from an earlier gesture so that this press can start
					// fast playback again.
					isRemoveRunnable = false;
					v.postDelayed(runnable, 500);
					break;
				case MotionEvent.ACTION_UP:
					startDismissControlViewTimer();
					if (mChangePosition) {
						long duration = getDuration();
						// Guards against division by zero. For example, a seek target of 45000 ms
						// in a 90000 ms video gives 50.
						int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
						bottomProgressBar.setProgress(progress);
					}
					if (!mChangePosition && !mChangeVolume) {
						onClickUiToggle();
					}
					// Removing the runnable means a release before 500 ms never starts fast
					// playback.
					v.removeCallbacks(runnable);
					if(isLongClickFast) {
						isLongClickFast = false;
						longClickSetSpeed(1);
					}
					layoutFastward.setVisibility(View.GONE);
					break;
			}
		} else if(v.getId() == R.id.bottom_seek_progress) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					cancelDismissControlViewTimer();
					break;
				case MotionEvent.ACTION_UP:
					startDismissControlViewTimer();
					break;
			}
		}
		float x = event.getX();
		float y = event.getY();
		int id = v.getId();
		if (id == R.id.surface_container) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.i("JZVD", "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
					mTouchingProgressBar = true;

					mDownX = x;
					mDownY = y;
					mChangeVolume = false;
					mChangePosition = false;
					mChangeBrightness = false;
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("JZVD", "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
					float deltaX = x - mDownX;
					float deltaY = y - mDownY;
					float absDeltaX = Math.abs(deltaX);
					float absDeltaY = Math.abs(deltaY);

					if (screen == 1) {
						if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
							// A gesture starts only when a swipe passes 80 px. Horizontal wins
							// when both axes pass, so a swipe of (90, 120) seeks rather than
							// changing volume.
							if (absDeltaX > 80 || absDeltaY > 80) {
								cancelProgressTimer();
								if (absDeltaX >= 80) {
									if (state != 8) {
										mChangePosition = true;
										mGestureDownPosition = getCurrentPositionWhenPlaying();
									}
								} else {
									//如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
									if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
										mChangeBrightness = true;
										WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
										// A negative window brightness means the window has no
										// override, so the starting value is read from the system
										// setting on its 0 to 255 scale.
										if (lp.screenBrightness < 0) {
											try {
												mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
												Log.i("JZVD", "current system brightness: " + mGestureDownBrightness);
											} catch (Settings.SettingNotFoundException e) {
												e.printStackTrace();
											}
										} else {
											mGestureDownBrightness = lp.screenBrightness * 255;
											Log.i("JZVD", "current activity brightness: " + mGestureDownBrightness);
										}
									} else {//右侧改变声音
										mChangeVolume = true;
										mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
									}
								}
							}
						}
					}
					if (mChangePosition) {
						long totalTimeDuration = getDuration();
						// The seek moves in fixed steps, not in proportion to the swipe: 20 s
						// below 500 px, 30 s from 500 px and 60 s from 1000 px. For example,
						// starting at 100000 ms, a +1200 px swipe targets 160000 ms, which is
						// clamped to 150000 if the duration is 150000.
						if (deltaX >= 0) {
							if(deltaX >= 1000) {
								mSeekTimePosition = 60 * 1000 + mGestureDownPosition;
							} else if(deltaX >= 500 && deltaX < 1000){
								mSeekTimePosition = 30 * 1000 + mGestureDownPosition;
							} else {
								mSeekTimePosition = 20 * 1000 + mGestureDownPosition;
							}
						} else {
							if(deltaX <= -1000) {
								mSeekTimePosition = mGestureDownPosition - 60 * 1000;
							} else if(deltaX <= -500 && deltaX > -1000){
								mSeekTimePosition = mGestureDownPosition - 30 * 1000;
							} else {
								mSeekTimePosition = mGestureDownPosition - 20 * 1000;
							}
						}
						if (mSeekTimePosition > totalTimeDuration)
							mSeekTimePosition = totalTimeDuration;
						String seekTime = JZUtils.stringForTime(mSeekTimePosition);
						String totalTime = JZUtils.stringForTime(totalTimeDuration);
						// Any volume, brightness or seek gesture cancels long-press fast playback,
						// which returns to index 1.
						resetNormalSpeedSetting();
						showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
					}
					if (mChangeVolume) {
						// The sign is flipped so that an upward swipe raises volume. With max 15,
						// a 200 px upward swipe and a height of 1920, the change is 15*200*3/1920,
						// which gives 4.
						deltaY = -deltaY;
						int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
						//dialog中显示百分比
						int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
						resetNormalSpeedSetting();
						showVolumeDialog(-deltaY, volumePercent);
					}

					if (mChangeBrightness) {
						deltaY = -deltaY;
						// Starting at 128 with a 320 px upward swipe on a 1920 px screen, deltaV
						// is 127, so (128+127)/255 reaches 1 and brightness is capped at 1. The
						// low end stops at 0.01 rather than 0.
						int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
						WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
						float viewBrightness = mGestureDownBrightness;
						if (((viewBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
							params.screenBrightness = 1;
						} else if (((viewBrightness + deltaV) / 255) <= 0) {
							params.screenBrightness = 0.01f;
						} else {
							params.screenBrightness = (viewBrightness + deltaV) / 255;
						}
						JZUtils.getWindow(getContext()).setAttributes(params);
						int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
						resetNormalSpeedSetting();
						showBrightnessDialog(brightnessPercent);
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.i("JZVD", "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
					mTouchingProgressBar = false;
					dismissProgressDialog();
					dismissVolumeDialog();
					dismissBrightnessDialog();
					Log.i("JZVD", "TEST----onTouch surfaceContainer actionUp mChangePosition ");
					if (mChangePosition) {
						Log.i("JZVD", "TEST-----onTouch surfaceContainer actionUp mChangePosition:" + mSeekTimePosition);
						// The seek is issued only on release; during the move, the target is only
						// shown in the progress dialog.
						mediaInterface.seekTo(mSeekTimePosition);
						long duration = getDuration();
						int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
						progressBar.setProgress(progress);
					}
					startProgressTimer();
					break;
			}
		}
		return false;
	}

	/**
	 * Set by resetNormalSpeedSetting so that a long press already posted does nothing once a swipe
	 * has begun.
	 */
	boolean isRemoveRunnable = false;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Fast playback starts only when screen is 1 and no swipe has cancelled it, and it
			// uses index 4, which is 2.0x.
			if (screen == 1 && !isRemoveRunnable) {
				isLongClickFast = true;
				layoutFastward.setVisibility(View.VISIBLE);
				longClickSetSpeed(4);
			}
		}
	};

	/**
	 * Wraps setSpeed so that any exception is caught, not only the IllegalArgumentException that
	 * setSpeed handles itself.
	 */
	private void longClickSetSpeed(int index) {
		try {
			setSpeed(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**重置为正常倍速**/
	protected void resetNormalSpeedSetting() {
		// This runs on every move event of a gesture, but the speed is reset only once, because
		// isLongClickFast is cleared at the first call.
		isRemoveRunnable = true;
		layoutFastward.setVisibility(View.GONE);
		if (isLongClickFast) {
			isLongClickFast = false;
			longClickSetSpeed(1);
		}
	}

	@Override
	public void changeUiToPlayingShow() {//设置倍速
		super.changeUiToPlayingShow();
		// The bottom function bar appears only when screen is 1, and the speed label is refreshed
		// from the stored index at the same time.
		switch (screen){
			case 0:
				layoutBottomFunc.setVisibility(GONE);
				break;
			case 1:
				layoutBottomFunc.setVisibility(VISIBLE);
				setSpeedVisible();
				break;
		}
	}

	@Override
	public void changeUiToComplete() {
		super.changeUiToComplete();
		layoutBottomFunc.setVisibility(GONE);
	}

	@Override
	public void changeUiToPreparing() {
		super.changeUiToPreparing();
		layoutBottomFunc.setVisibility(GONE);
	}

	@Override
	public void changeUiToPlayingClear() {
		super.changeUiToPlayingClear();
		switch (screen) {
			case 0:
				layoutBottomFunc.setVisibility(GONE);
				break;
			case 1:
				layoutBottomFunc.setVisibility(VISIBLE);
				break;
		}
		// The listener's startPlay is called each time the playing UI clears its controls, not
		// only once per video.
		if(onShareClickListener != null) {
			onShareClickListener.startPlay();
		}
	}

	@Override
	public void changeUiToPauseShow() {
		super.changeUiToPauseShow();
		layoutBottomFunc.setVisibility(GONE);
	}

	@Override
	public void changeUiToPauseClear() {
		super.changeUiToPauseClear();//暂停中
		layoutBottomFunc.setVisibility(VISIBLE);
		setSpeedVisible();
	}

	@Override
	public void changeUiToError() {
		super.changeUiToError();
		layoutBottomFunc.setVisibility(GONE);
		if(onShareClickListener != null) {
			onShareClickListener.onChangeUIToError(mediaInterface.getCurrentPosition());
		}
	}

	private void setSpeedVisible() {
		tvSpeed.setVisibility(View.VISIBLE);
		// If no objects array exists yet, a one-element array holding index 1 is created, so the
		// later setSpeed write to objects[0] and this read have a slot. Otherwise the stored index
		// is restored.
		Object[] object = jzDataSource.objects;
		if(object == null) {
			object = new Object[1];
			object[0] = 1;
			jzDataSource.objects = object;
			currentSpeedIndex = 1;
		} else {
			currentSpeedIndex = (int) object[0];
		}
		if(currentSpeedIndex == 1) {
			tvSpeed.setText("倍速");
		} else {
			tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
		}
	}

	@Override
	public void setAllControlsVisiblity(int topCon,
    int bottomCon, int startBtn, int loadingPro, int thumbImg,
    int bottomPro, int retryLayout) {
		// Defers the base visibility changes and the extra top-bar views to the main looper, so
		// both are applied together in one UI-thread step.
		new Handler(Looper.getMainLooper()).post(() -> applyControlsVisibility(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout));
	}

	private void applyControlsVisibility(int topCon,
    int bottomCon, int startBtn, int loadingPro, int thumbImg,
    int bottomPro, int retryLayout) {
		super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro,
				thumbImg, bottomPro, retryLayout);
		// The back button, title, TV button and share button follow the top container's
		// visibility.
		backButton.setVisibility(topCon);
		titleTextView.setVisibility(topCon);
		tvTV.setVisibility(topCon);
		shareButton.setVisibility(topCon);
	}

	@Override
	public void setScreenFullscreen() {
		// Full screen shows the operate, TV, battery/time, next and function-bar views, hides
		// share, and reports 1 to the listener.
		super.setScreenFullscreen();
		shareButton.setVisibility(View.GONE);
		ivOper.setVisibility(View.VISIBLE);
		tvTV.setVisibility(View.VISIBLE);
		layoutBatteryTime.setVisibility(View.VISIBLE);
		layoutBottomFunc.setVisibility(VISIBLE);
		ivNext.setVisibility(View.VISIBLE);
		setSpeedVisible();
		if (onShareClickListener != null) {
			onShareClickListener.onScreenChangge(1);
		}
	}

	@Override
	public void setScreenNormal() {
		// Normal screen hides every extra view except the TV button, and reports 0 to the
		// listener.
		super.setScreenNormal();
		shareButton.setVisibility(View.GONE);
		ivOper.setVisibility(View.GONE);
		tvTV.setVisibility(View.VISIBLE);
		layoutBatteryTime.setVisibility(View.GONE);
		layoutBottomFunc.setVisibility(View.GONE);
		ivNext.setVisibility(View.GONE);
		if (onShareClickListener != null) {
			onShareClickListener.onScreenChangge(0);
		}
	}

	@Override
	public void onError(int what, int extra) {
		super.onError(what, extra);
		Log.d("TEST", "TEST------mediaplayer不支持这种播放格式;" + "what:" + what + ";extra:" + extra);
		if (onShareClickListener != null) {
			onShareClickListener.onSourceError(what, extra);
		}
	}

	@Override
	protected void clickRetryBtn() {
		super.clickRetryBtn();
		if(this.onShareClickListener != null) {
			this.onShareClickListener.retry();
		}
	}

	@Override
	public void onStateAutoComplete() {
		// An automatic completion is reported as onNextMovie, the same callback used by the next
		// button.
		super.onStateAutoComplete();
		if(onShareClickListener != null) {
			onShareClickListener.onNextMovie();
		}
	}

	@Override
	public void onSeekComplete() {
		super.onSeekComplete();
		if(onShareClickListener != null) {
			onShareClickListener.onAfterPlaySeekToPos();
		}
	}

	@Override
	public void onProgress(int progress, long position, long duration) {
		super.onProgress(progress, position, duration);
		//获取当前时间（秒单位）
		long now = position / 1000;
		//获取总时间（秒单位）
		long total = duration / 1000;
		//剩余时间（秒单位）
		long remain = total - now;
		if(remain <= SKIP_EDN_MAX_TIME) {
			if(onShareClickListener != null) {
				onShareClickListener.onPlayProgress(remain, duration);
			}
		}
		if(onShareClickListener != null) {
			onShareClickListener.onProgress(progress, position, duration);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		super.onProgressChanged(seekBar, progress, fromUser);
	}

	/**
	 * Receives all of this view's callbacks through the single listener set by
	 * setShareClickListener. Without a listener, every callback is skipped.
	 */
	public interface OnShareClickListener {
		void onShareClick(int screen);
		void onOperClick(int screen);
		void onSelectPlayClick();
		void onSpeedClick(int selectIndex);
		void onNextMovie();
		void onScreenChangge(int screen);
		void onBack();
		void retry();
		void onChangeUIToError(long position);
		void onSourceError(int what, int extra);
		void onPlayProgress(long remain, long duration);
		void onFullAdClick();
		void onProgress(int i, long l, long l1);
		void onAfterPlaySeekToPos();
		void onScreenTv();
		void startPlay();
		void showLimitTimeTip();
	}
}
