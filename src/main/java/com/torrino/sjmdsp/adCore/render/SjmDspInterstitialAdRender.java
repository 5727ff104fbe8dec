/*
 * Shows an image ad inside a ShowImageDialog with a close button. createView must run before
 * showDialog, because the dialog wraps the view it inflated. Showing reports EVENT_SHOW and
 * notifies the listener. A click on the ad image or the close button first reports either a click
 * or EVENT_CLOSE, then dismisses the dialog.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.ad.SjmDspInterstitialAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.view.NetImageView;
import com.torrino.sjmdsp.view.ShowImageDialog;

import java.lang.ref.WeakReference;

public class SjmDspInterstitialAdRender extends SjmDspAdRender {
    NetImageView adImageView;
    ImageButton closeButton;
    SjmDspInterstitialAdListener listener;
    ShowImageDialog imageDialog;

    public SjmDspInterstitialAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activity, SjmDspInterstitialAdListener listener) {
        super(adItemData, activity);
        this.listener = listener;
    }

    @Override
    public void createView(Context context) {
        // Each call inflates a fresh view and replaces the previous one, so a dialog already shown
        // keeps the older view.
        this.view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_interstitial_view, null);
        this.adImageView = (NetImageView) this.view.findViewById(R.id.sjm_image_ad);
        this.adImageView.setImageURL(adItemData.imageUrl);
        // The image and the close button share this render as click listener; onClick tells them
        // apart by view id.
        this.adImageView.setOnClickListener(this);

        this.closeButton = (ImageButton) this.view.findViewById(R.id.sjm_button_close);
        this.closeButton.setOnClickListener(this);
    }

    public void showDialog(Activity activity) {
        // If createView has not run, this.view is null and the dialog is built around nothing.
        this.imageDialog = new ShowImageDialog(activity, this.view);
        this.imageDialog.show();
        SjmDspReport.report(this.adItemData, "EVENT_SHOW");
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    private void dismissDialog() {
        // Guards the case where a click arrives before showDialog has built the dialog.
        if (this.imageDialog != null) {
            this.imageDialog.cancel();
        }
    }

    public void onResume(Activity activity) {

    }

    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sjm_image_ad) {
            handleClick();
            if (this.listener != null) {
                this.listener.onAdClicked();
            }
        } else if (viewId == R.id.sjm_button_close) {
            SjmDspReport.report(this.adItemData, "EVENT_CLOSE");
            if (this.listener != null) {
                this.listener.onAdClosed();
            }
        }
        // Runs after both branches, so the dialog closes after an ad click as well as after the
        // close button.
        dismissDialog();
    }

    @Override
    public void onUrlChanged(String url) {

    }
}
