/*
 * Shows a single-image banner ad. createView inflates the layout, loads bannerImageUrl and wires
 * click and touch listeners. addToContainer places the view, tells the listener it is shown, then
 * reports EVENT_SHOW with the measured size one second later. Touch positions are stored on the ad
 * item so the click report can carry them, and clicks on the image both run the shared handleClick
 * and notify the listener.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.ad.SjmDspBannerAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.core.utils.SjmUIUtils;
import com.torrino.sjmdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class SjmDspBannerAdRender extends SjmDspAdRender {
    NetImageView imageView;
    /**
     * Filled in pixels from the view's measured size in addToContainer.
     */
    int width = 0;
    int height = 0;
    SjmDspBannerAdListener listener;

    public SjmDspBannerAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activityRef, SjmDspBannerAdListener listener) {
        super(adItemData, activityRef);
        this.listener = listener;
    }

    @Override
    public void createView(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_banner_view, null);
        imageView = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        imageView.setImageURL(adItemData.bannerImageUrl);
        imageView.setOnClickListener(this);
        // Records touch coordinates for the click report.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen and the plain ones to the image; the
                // raw pair is also stored in dp through SjmUIUtils.px2dp. Because the touch
                // arrives before onClick, the down and up points are already set when the click is
                // reported.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adItemData.setDownRawX("" + event.getRawX());
                    adItemData.setDownRawY("" + event.getRawY());
                    adItemData.setDownX("" + event.getX());
                    adItemData.setDownY("" + event.getY());
                    adItemData.setDownRawXDp("" + SjmUIUtils.px2dp(getActivity(), event.getRawX()));
                    adItemData.setDownRawYDp("" + SjmUIUtils.px2dp(getActivity(), event.getRawY()));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    adItemData.setUpRawX("" + event.getRawX());
                    adItemData.setUpRawY("" + event.getRawY());
                    adItemData.setUpX("" + event.getX());
                    adItemData.setUpY("" + event.getY());
                    adItemData.setUpRawXDp("" + SjmUIUtils.px2dp(getActivity(), event.getRawX()));
                    adItemData.setUpRawYDp("" + SjmUIUtils.px2dp(getActivity(), event.getRawY()));
                }
                // Returning false leaves the event unconsumed, so the image's click listener still
                // fires.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sjm_image_ad) {
            handleClick();
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Does nothing until createView has set view; any previous children of contentLayout are
     * removed first.
     */
    public void addToContainer(ViewGroup contentLayout) {
        if (view != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
            if (listener != null) {
                listener.onAdShow();
            }

            // The size is read after 1000 ms so the view has had time to be laid out; reading it
            // right after addView would give 0 by 0.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    width = view.getWidth();
                    height = view.getHeight();
                    adItemData.setHeight("" + height);
                    adItemData.setWidth("" + width);
                    adItemData.setWidthDp("" + SjmUIUtils.px2dp(getActivity(), width));
                    adItemData.setHeightDp("" + SjmUIUtils.px2dp(getActivity(), height));
                    SjmDspReport.report(adItemData, "EVENT_SHOW");

                }
            }, 1000);
        }
    }

    @Override
    public void onUrlChanged(String url) {

    }
}
