/*
 * Builds a feed ad view whose layout depends on adItemData.adLayout.imageLocation, and fills the
 * image from feedImageUrl. Outside the centered layout it also fills the title and description. On
 * success it tells the listener the ad is shown and rendered, then measures the view on the UI
 * queue and reports EVENT_SHOW with its size. Any exception while building becomes
 * onAdRenderError. Touch positions are stored on the ad item as in the banner render, and clicks
 * run handleClick before notifying the listener with the feed ad from adRef.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.ad.SjmDspFeedAd;
import com.torrino.sjmdsp.ad.SjmDspFeedAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.core.utils.SjmUIUtils;
import com.torrino.sjmdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class SjmDspFeedAdRender extends SjmDspAdRender {

    NetImageView imageView;
    int width = 0;
    int height = 0;
    /**
     * Held weakly; callbacks receive adRef.get(), which is null once the feed ad object has been
     * collected.
     */
    protected WeakReference<SjmDspFeedAd> adRef;
    SjmDspFeedAdListener listener;
    TextView titleView,descView;

    public SjmDspFeedAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activityRef, WeakReference<SjmDspFeedAd> adRef, SjmDspFeedAdListener listener) {
        super(adItemData, activityRef);
        this.adRef = adRef;
        this.listener = listener;

    }

    @Override
    public void createView(Context context) {
        try {
            Log.d("test", "sjmDspFeedAdRender.adItemData.adLayout.image_location=" + adItemData.adLayout.imageLocation);
            // Matching is exact and case-sensitive: "Center" uses the image-only layout with no
            // text views, while "Left", "Top", "Right" and "Bottom" pick layouts that also show
            // the title and desc.
            if (adItemData.adLayout.imageLocation.equals("Center")) {
                view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image, null);
            }else{
                if (adItemData.adLayout.imageLocation.equals("Left")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_left, null);
                }else if (adItemData.adLayout.imageLocation.equals("Top")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_top, null);
                }else if (adItemData.adLayout.imageLocation.equals("Right")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_right, null);
                }else if (adItemData.adLayout.imageLocation.equals("Bottom")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_bottom, null);
                }

                // A value matching none of the five leaves view unassigned here; if it is still
                // null, this lookup throws and the catch below reports a render error, and no show
                // or rendered callback follows.
                titleView=(TextView)view.findViewById(R.id.sjm_textView_title);
                titleView.setText(adItemData.title);
                descView=(TextView)view.findViewById(R.id.sjm_textView_desc);
                descView.setText(adItemData.desc);

            }

            imageView = (NetImageView) view.findViewById(R.id.sjm_image_ad);
            imageView.setImageURL(adItemData.feedImageUrl);
            imageView.setOnClickListener(this);

            // Records touch coordinates for the click report.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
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
                    // Returning false leaves the event unconsumed, so the click listener still
                    // runs after the up point has been stored.
                    return false;
                }
            });

        } catch (Exception e) {
            // Any exception in building lands here, including a missing adLayout or imageLocation.
            if (listener != null) {
                listener.onAdRenderError(adRef.get(), new SjmDspAdError(90008, "渲染失败！"));
            }
        }

        // onAdShow is sent before onAdRendered, and both before the size is measured.
        if (view != null) {
            if (listener != null) {
                listener.onAdShow(adRef.get());
            }

            if (listener != null) {
                listener.onAdRendered(adRef.get(), view);
            }
            measureAndReport();
        }

    }

    /**
     * Posting to imageView's queue defers the read until the current UI work finishes, so the size
     * is whatever layout has produced by then. If imageView is null the post throws, the error is
     * swallowed and no EVENT_SHOW is sent.
     */
    public void measureAndReport() {
        try {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("test", "setData.w1111 = " + view.getWidth() + ",,h=" + view.getHeight());
                    width = view.getWidth();
                    height = view.getHeight();
                    adItemData.setHeight("" + height);
                    adItemData.setWidth("" + width);
                    adItemData.setWidthDp("" + SjmUIUtils.px2dp(getActivity(), width));
                    adItemData.setHeightDp("" + SjmUIUtils.px2dp(getActivity(), height));
                    SjmDspReport.report(adItemData, "EVENT_SHOW");
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the banner, no view id is checked here; only the image registers this listener,
        // so every call comes from it.
        handleClick();
        if (listener != null) {
            listener.onAdClicked(adRef.get());
        }
    }

    @Override
    public void onUrlChanged(String url) {

    }

}
