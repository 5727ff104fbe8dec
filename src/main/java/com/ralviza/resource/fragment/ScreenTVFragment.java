/*
 * Runs a bottom-sheet screen that casts a video to the device held by the App singleton and acts
 * as its remote control. onCreateView reads the arguments, builds the UI and connects the casting
 * player. When the connection succeeds, the episode label is shown and the URL is pushed. Player
 * position callbacks keep duration and currentposition current for the seek buttons. Episode
 * selections arrive as EventBus events that relabel the screen and push a new URL. onDestroy stops
 * playback, disconnects and unregisters from EventBus, balancing the registration made in
 * onCreateView.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.fragment.dialog.ConfirmBuilder;
import com.ralviza.resource.fragment.dialog.ConfirmDialogFragment;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MarqueeTextviewNofocus;
import com.ralviza.resource.widget.RoundMenuView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ScreenTVFragment extends BottomSheetDialogFragment {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.layout_center)
    LinearLayout layoutCenter;
    @BindView(R.id.tv_movie_name)
    MarqueeTextviewNofocus tvMovieName;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    private View view;
    private String currentDeviceName;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private String url;
    /**
     * Duration and position come from onPositionUpdate. Both stay 0 until the first update, so
     * neither seek button acts before playback reports progress.
     */
    private long duration;
    private long currentposition;

    private LelinkPlayer leLinkPlayer;
    private LelinkServiceInfo currentDevice;
    private String title;
    private ArrayList<VideoDetailPlay> plays;
    private int selectPos = 0;//当前的选项位置
    private String source;

    /**
     * Local toggle flipped only by the center button. It is not synced with player callbacks, so
     * it can drift from the real playback state.
     */
    private boolean isPause = false;

    /**
     * The plays list is stored as a Serializable, and hanldeIntent casts it back to
     * ArrayList<VideoDetailPlay>.
     */
    public static ScreenTVFragment newInstance(String currentDeviceName, final String url, final String title, final String source , final ArrayList<VideoDetailPlay> plays,int selectPos) {
        ScreenTVFragment fragment = new ScreenTVFragment();
        Bundle args = new Bundle();
        args.putString("currentDeviceName", currentDeviceName);
        args.putString("url", url  );
        args.putString("title", title  );
        args.putString("source", source);
        args.putInt("selectPos", selectPos);
        args.putSerializable("plays", plays);
        fragment.setArguments(args);
        return fragment;

    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_screen_tv, container, false);
        // The views must be bound before initUI touches them. hanldeIntent must run before initUI,
        // which writes currentDeviceName into the title, and before connectLebo, which needs
        // currentDevice.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        hanldeIntent();

        initUI();

        connectLebo();
        return view;
    }

    private void connectLebo() {
        // The status text stays up while connecting and the movie name stays hidden. onConnect
        // swaps them.
        tvState.setText("投屏连接中");
        tvState.setVisibility(View.VISIBLE);
        tvMovieName.setVisibility(View.GONE);
        leLinkPlayer = new LelinkPlayer(getActivity());
        // Listeners are set before connect so no connect or position callback is missed.
        leLinkPlayer.setConnectListener(connectListener);
        leLinkPlayer.setPlayerListener(playerListener);

        if (currentDevice != null) {
            MyLog.log("TEST--device ip:" + currentDevice.getIp());
            leLinkPlayer.connect(currentDevice);
        }
    }

    private void hanldeIntent() {
        // The target device comes from the App singleton, not from the arguments. Without one, the
        // user sees a toast and the sheet is dismissed.
        currentDevice = App.getInstance().getLelinkServiceInfo();
        if(currentDevice == null) {

            ToastManager.showShortToast("没有找到设备");
            dismissAllowingStateLoss();
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentDeviceName = bundle.getString("currentDeviceName");
            url = bundle.getString("url");
            title = bundle.getString("title");
            source = bundle.getString("source");
            // selectPos falls back to 0 when the key is absent, matching the field's default.
            selectPos = bundle.getInt("selectPos");
            plays = (ArrayList<VideoDetailPlay>) bundle.getSerializable("plays");
        }

    }

    private Bitmap mirrorBitmap(Bitmap src) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips the image horizontally. initRoundMenu uses this to make a
        // left-pointing seek-back icon from the right arrow.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Builds four directional buttons plus a center button. Bottom and top change volume by one
     * step, the mirrored arrow seeks back and the right arrow seeks forward. The finished menu is
     * added to layoutCenter.
     */
    private void initRoundMenu() {
        RoundMenuView menuView = new RoundMenuView(getActivity());
        RoundMenuView.RoundMenu azimuthMenu3 = new RoundMenuView.RoundMenu();
        azimuthMenu3.selectedColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu3.strokeColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu3.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_bottom));
        azimuthMenu3.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leLinkPlayer != null) {
                    leLinkPlayer.subVolume();
                }

            }
        };
        menuView.addMenu(azimuthMenu3);

        RoundMenuView.RoundMenu azimuthMenu1 = new RoundMenuView.RoundMenu();
        azimuthMenu1.selectedColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu1.strokeColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu1.icon = mirrorBitmap(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_right)));
        azimuthMenu1.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks back 5 units only if the result stays non-negative. At position 12 it
                // seeks to 7; at position 3 it does nothing, because 3 - 5 < 0.
                if (currentposition - 5 >= 0) {
                    if (leLinkPlayer != null) {
                        int seektpos = (int) (currentposition - 5);
                        leLinkPlayer.seekTo(seektpos);
                    }
                }
            }
        };
        menuView.addMenu(azimuthMenu1);

        RoundMenuView.RoundMenu azimuthMenu4 = new RoundMenuView.RoundMenu();
        azimuthMenu4.selectedColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu4.strokeColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu4.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_top));
        azimuthMenu4.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leLinkPlayer != null) {
                    leLinkPlayer.addVolume();
                }
            }
        };
        menuView.addMenu(azimuthMenu4);

        RoundMenuView.RoundMenu azimuthMenu2 = new RoundMenuView.RoundMenu();
        azimuthMenu2.selectedColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu2.strokeColor = getResources().getColor(R.color.color_1a707070);
        azimuthMenu2.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_right));
        azimuthMenu2.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks forward 5 units only if the result does not pass the duration. With
                // duration 100, position 90 seeks to 95, while position 97 does nothing, because
                // 102 > 100.
                if (currentposition + 5 <= duration) {
                    if (leLinkPlayer != null) {
                        int seektpos = (int) (currentposition + 5);
                        leLinkPlayer.seekTo(seektpos);
                    }
                }
            }
        };
        menuView.addMenu(azimuthMenu2);


        menuView.setCoreMenu(
                getResources().getColor(R.color.color_0d707070),
                getResources().getColor(R.color.color_0d707070),
                getResources().getColor(R.color.color_0d707070),
                1,
                0.43,
                ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_center)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because isPause starts false, the first tap pauses and the next one
                        // resumes.
                        if(isPause) {
                            isPause = false;
                            if (leLinkPlayer != null) {
                                leLinkPlayer.resume();
                            }
                        } else {
                            isPause = true;
                            if (leLinkPlayer != null) {
                                leLinkPlayer.pause();
                            }
                        }

                    }
                });
        layoutCenter.addView(menuView);
    }

    private void initUI() {
        MyLog.log("TEST--devicename:"+currentDeviceName);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // currentDeviceName comes from the arguments, not from currentDevice, so the title shows
        // whatever name the caller passed.
        tvTitle.setText(currentDeviceName);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        initRoundMenu();
    }

    @OnClick(R.id.btn_refresh)
    public void onClickRefresh() {
    }

    @OnClick(R.id.btn_chageDevice)
    public void onClickChangeDevice() {

        // Stops and disconnects before dismissing. onDestroy will then call stop again on the same
        // player.
        if(leLinkPlayer != null) {
            leLinkPlayer.stop();
            leLinkPlayer.disConnect(currentDevice);
        }

        dismissAllowingStateLoss();
    }


    @OnClick(R.id.btn_finish)
    public void onClickFinish() {
        // The cast is torn down only when the user confirms. The confirm dialog cannot be
        // cancelled, so the user must choose a button.
        ConfirmDialogFragment confirmDialogFragment = new ConfirmBuilder().createConfirmDialog(null);
        confirmDialogFragment.setCancelable(false);
        confirmDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        confirmDialogFragment.setOnOKClickListener(new ConfirmDialogFragment.OnOKClickListener() {
            @Override
            public void onOKClick() {
                if (leLinkPlayer != null) {
                    MyLog.log("TEST-----stop screen:"+currentDevice);
                    leLinkPlayer.stop();
                    leLinkPlayer.disConnect(currentDevice);
                }

                dismissAllowingStateLoss();
            }
        });
    }

    @OnClick(R.id.ll_select)
    public void onClickSelectVideo() {
        // Does nothing when there is no playlist. Otherwise the picker is added to the activity's
        // fragment manager, so it is separate from this sheet.
        if(plays != null && plays.size() > 0) {
            SelectVideoItemFragment selectVideoItemFragment = SelectVideoItemFragment.newInstance(selectPos,plays);
            MyLog.log("TEST----playssize:"+plays.size());
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(selectVideoItemFragment, "SelectVideoItemFragment");
            // Allowing state loss lets the picker's transaction commit even after the activity has
            // saved its state, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leLinkPlayer != null) {
            // Stops playback, then disconnects only when a device is known. Any exception from
            // disConnect is caught, so teardown reaches the EventBus unregister.
            leLinkPlayer.stop();
            if (currentDevice != null) {
                try {
                    leLinkPlayer.disConnect(currentDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // A height of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet container fills
            // the dialog.
            bottomSheet.getLayoutParams().height = -1;
        }

        final View fragmentView = getView();

        // Posted so it runs after the view is attached. Its parent is then the sheet container,
        // whose CoordinatorLayout params carry the BottomSheetBehavior.
        fragmentView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) fragmentView.getParent();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int height = DisplayUtil.getScreenHeight(getActivity());
                // Setting the peek height to the screen height makes the collapsed sheet show at
                // full height.
                mBottomSheetBehavior.setPeekHeight(height);
            }
        });

    }


    private void startPushVideo(String playurl) {
        MyLog.log("TEST---startPushVideo:"+playurl);
        // Stops any current playback first, so each call replaces the media on the device. It
        // requires leLinkPlayer, which connectLebo creates.
        leLinkPlayer.stop();
        LelinkPlayerInfo media = new LelinkPlayerInfo();
        media.setType(102);
        media.setUrl(playurl);
        leLinkPlayer.setDataSource(media);
        leLinkPlayer.start();
    }

    IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int errorcode) {
            MyLog.log("TEST---onConnect");
            tvState.setVisibility(View.GONE);
            tvMovieName.setVisibility(View.VISIBLE);
            String episodeName = "";
            // Uses the episode name only when selectPos is inside the list. If the name is empty,
            // the label becomes the title plus 第N集, with N = selectPos + 1, so selectPos 0 gives
            // 第1集.
            if(plays != null && plays.size() > selectPos)
                episodeName = plays.get(selectPos).getEpisodeName();

            if(TextUtils.isEmpty(episodeName)) {
                tvMovieName.setText(title+"  "+"第"+ ( selectPos + 1) +"集");
            } else {
                tvMovieName.setText(title + "  " + episodeName);
            }
            tvMovieName.init(getActivity().getWindowManager());
            tvMovieName.setScrollDirection(1);
            tvMovieName.setScrollMode(2);

            // Playback begins only after the device reports a connection, using the URL from the
            // arguments.
            startPushVideo(url);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int errorcode, int extra) {
            MyLog.log("TEST---onDisconnect");

            // Only two error codes act here; any other code is just logged. Both show a toast and
            // close the sheet on the UI thread, and both return first if the activity is gone or
            // finishing.
            if(errorcode == 212000) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showShortToast("连接断开");
                        dismissAllowingStateLoss();
                    }
                });

            } else if(errorcode == 212010) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showShortToast("连接失败,请重试");
                        dismissAllowingStateLoss();
                    }
                });
            }
        }
    };

    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        @Override
        public void onCompletion() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            // Qualified with ScreenTVFragment.this because the parameter named duration hides the
            // field.
            ScreenTVFragment.this.duration = duration;
            currentposition = position;
        }

        @Override
        public void onVolumeChanged(float percent) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onInfo(int arg0, int arg1) {

        }

        @Override
        public void onError(int arg0, int arg1) {

        }

        @Override
        public void onSeekComplete(int position) {

        }

        @Override
        public void onStop() {

        }
    };

    private void getRealPlayUrl(String playUrl, String title) {
    }

    /**
     * EventBus delivers methods with this name on the main thread, so the views can be updated
     * directly. It builds the label the same way as onConnect, from the event's episode name or
     * the selectPos + 1 fallback.
     */
    public void onEventMainThread(VideoPlayEvent1 videoPlayEvent) {
        if (videoPlayEvent != null) {
            VideoDetailPlay play = videoPlayEvent.videoDetailPlay;
            selectPos = videoPlayEvent.index;
            MyLog.log("TEST---source:"+play.getSource()+";selectPos:"+selectPos);
            MyLog.log(title+"  "+"第"+ ( selectPos + 1) +"集");
            if(!TextUtils.isEmpty(play.getEpisodeName())) {
                tvMovieName.setText(title + "  " + play.getEpisodeName());
            } else {
                tvMovieName.setText(title+"  "+"第"+ ( selectPos + 1) +"集");
            }
            tvMovieName.init(getActivity().getWindowManager());
            tvMovieName.setScrollDirection(1);
            tvMovieName.setScrollMode(2);
            MyLog.log("TEST---screentvfragment source:"+play.getSource());
            // A source below 100 pushes the event's play URL straight to the device. Any other
            // source goes through getRealPlayUrl instead.
            if(play.getSource() < 100) {
                startPushVideo(play.getPlayUrl());
            } else {
                getRealPlayUrl(play.getPlayUrl(), play.getTitle());
            }

        }

    }
}
