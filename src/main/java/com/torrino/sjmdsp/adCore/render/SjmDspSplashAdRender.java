/*
 * Shows a splash image ad with a skip button, a dismiss button and a five-second countdown.
 * createView builds the view and records touch coordinates into the ad data. showInContainer puts
 * the view in a container, reports exposure and the container size, and starts the countdown. Each
 * click that onClick handles cancels the countdown, notifies the listener, and removes the view
 * from its parent before calling onAdDismissed. When the countdown reaches zero it only calls
 * onAdTick and reports EVENT_FINISH; the view is not removed.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.ad.SjmDspSplashAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.core.utils.SjmUIUtils;
import com.torrino.sjmdsp.view.NetImageView;

import java.lang.ref.WeakReference;

//开屏广告
public class SjmDspSplashAdRender extends SjmDspAdRender {
    NetImageView adImageView;
    TextView skipButton;
    TextView dismissButton;
    SjmDspSplashAdListener listener;
    CountDownTimer countDownTimer;

    public SjmDspSplashAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activity, SjmDspSplashAdListener listener) {
        super(adItemData, activity);
        this.listener = listener;
    }

    @Override
    public void createView(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_splash_view, null);
        this.adImageView = (NetImageView) this.view.findViewById(R.id.sjm_image_ad);
        this.adImageView.setImageURL(adItemData.imageUrl);
        this.adImageView.setOnClickListener(this);

        this.skipButton = (TextView) this.view.findViewById(R.id.sjm_button_skip);
        this.skipButton.setOnClickListener(this);

        this.dismissButton = (TextView) this.view.findViewById(R.id.sjm_button_dismiss);
        this.dismissButton.setOnClickListener(this);

        // When the ad view leaves the window (e.g. the host screen is closed), the countdown stops.
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        // Stores press (ACTION_DOWN, 0) and release (ACTION_UP, 1) positions in the ad data as
        // strings: raw screen pixels, pixels relative to the touched view, and the raw position
        // converted to dp.
        this.adImageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == 0) {
                    adItemData.setDownRawX("" + event.getRawX());
                    adItemData.setDownRawY("" + event.getRawY());
                    adItemData.setDownX("" + event.getX());
                    adItemData.setDownY("" + event.getY());
                    adItemData.setDownRawXDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawX()));
                    adItemData.setDownRawYDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawY()));
                } else if (event.getAction() == 1) {
                    adItemData.setUpRawX("" + event.getRawX());
                    adItemData.setUpRawY("" + event.getRawY());
                    adItemData.setUpX("" + event.getX());
                    adItemData.setUpY("" + event.getY());
                    adItemData.setUpRawXDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawX()));
                    adItemData.setUpRawYDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawY()));
                }
                // Returning false leaves the event unconsumed, so the click listener set above
                // still fires.
                return false;
            }
        });

        // Same recording as for the image, so a tap on the dismiss button overwrites the
        // coordinates stored from any earlier tap on the image.
        this.dismissButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == 0) {
                    adItemData.setDownRawX("" + event.getRawX());
                    adItemData.setDownRawY("" + event.getRawY());
                    adItemData.setDownX("" + event.getX());
                    adItemData.setDownY("" + event.getY());
                    adItemData.setDownRawXDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawX()));
                    adItemData.setDownRawYDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawY()));
                } else if (event.getAction() == 1) {
                    adItemData.setUpRawX("" + event.getRawX());
                    adItemData.setUpRawY("" + event.getRawY());
                    adItemData.setUpX("" + event.getX());
                    adItemData.setUpY("" + event.getY());
                    adItemData.setUpRawXDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawX()));
                    adItemData.setUpRawYDp("" + SjmUIUtils.pxToDp(getActivity(), event.getRawY()));
                }
                return false;
            }
        });
    }

    public void startCountDown() {
        final long time = 5000;
        this.countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With a 5000 ms total and 1000 ms interval the label counts down in whole
                // seconds; integer division rounds down, so 4985 ms left shows 4s.
                skipButton.setText("跳过 " + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                skipButton.setText("跳过");
                // Only notifies and reports; the view is not removed here.
                onTickOver();
            }
        }.start();
    }

    private void onTickOver() {
        if (this.listener != null) {
            this.listener.onAdTick();
        }
        SjmDspReport.reportEvent(this.adItemData, "EVENT_FINISH", "TickOver");
    }

    public void showInContainer(ViewGroup container) {
        // Views already in the container are removed first so the ad is its only child.
        container.removeAllViews();
        container.addView(getView());
        if (this.listener != null) {
            this.listener.onAdExposure();
        }
        // The timer is created here, so onClick, which cancels it, relies on showInContainer
        // having run first.
        startCountDown();

        // Failures while measuring or converting to dp are swallowed so the EVENT_SHOW report
        // below is still sent.
        try {
            // Before the container has been laid out these sizes are 0, and the stored width and
            // height are then "0".
            final int viewWidth = container.getWidth();
            final int viewHeight = container.getHeight();
            adItemData.setAdHeight("" + viewHeight);
            adItemData.setAdWidth("" + viewWidth);
            adItemData.setAdWidthDp("" + SjmUIUtils.pxToDp(getActivity(), viewWidth));
            adItemData.setAdHeightDp("" + SjmUIUtils.pxToDp(getActivity(), viewHeight));
        } catch (Throwable e) {

        }
        SjmDspReport.report(this.adItemData, "EVENT_SHOW");
    }

    private void removeAdViewDelayed(boolean immediately) {
        // Posts the removal on the view's message queue: with true it waits 200 ms, with false it
        // runs with no delay. onAdDismissed fires even when the view had no parent or removal
        // threw.
        this.view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SjmDspSplashAdRender.this.view != null) {
                        ViewParent parent = SjmDspSplashAdRender.this.view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(SjmDspSplashAdRender.this.view);
                        }
                    }
                } catch (Exception e) {

                }
                if (SjmDspSplashAdRender.this.listener != null) {
                    SjmDspSplashAdRender.this.listener.onAdDismissed();
                }
            }
        }, immediately ? 200 : 0);
    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sjm_image_ad) {
            // When image clicks are disabled the tap is ignored entirely: the countdown keeps
            // running and nothing is reported.
            if (!adItemData.disableImageClick) {
                this.countDownTimer.cancel();
                handleClick();
                if (this.listener != null) {
                    this.listener.onAdClick();
                }
                removeAdViewDelayed(true);
            }
        } else if (viewId == R.id.sjm_button_dismiss) {
            // The dismiss button counts as an ad click, going through handleClick and onAdClick
            // before the view is removed.
            this.countDownTimer.cancel();
            handleClick();
            if (this.listener != null) {
                this.listener.onAdClick();
            }
            removeAdViewDelayed(true);
        } else if (viewId == R.id.sjm_button_skip) {
            this.countDownTimer.cancel();
            // Skipping reports a close with reason Skip instead of a click, and calls onAdSkipped
            // rather than onAdClick.
            SjmDspReport.reportEvent(this.adItemData, "EVENT_CLOSE", "Skip");
            if (this.listener != null) {
                this.listener.onAdSkipped();
            }
            // Skip passes false, so removal is posted with no delay, while both click paths wait
            // 200 ms.
            removeAdViewDelayed(false);
        }
    }
}
