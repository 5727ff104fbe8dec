/*
 * Binds a feed ad row: the AdverTT item carries an already-loaded native ad object, which renders
 * itself into the holder's FrameLayout. A null item or ad empties and hides the row. Otherwise the
 * row is shown, an interaction listener is attached, and render is called. A render failure
 * empties and hides the row again. A click posts a ClickAdEvent on the default EventBus for any
 * subscriber.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.AdverTT;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.util.MyLog;
import me.drakeet.multitype.ItemViewBinder;

import de.greenrobot.event.EventBus;

public class MainIndexRecommendTTAdItemViewBinder extends ItemViewBinder<AdverTT, MainIndexRecommendTTAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull AdverTT item) {
        // Both nulls are checked despite the annotation; removeAllViews drops any ad a recycled
        // holder rendered earlier, so it can't show under this item.
        if (item == null || item.getTtNativeExpressAd() == null) {
            holder.layoutRoot.removeAllViews();
            holder.layoutRoot.setVisibility(View.GONE);
            return;
        }
        SjmNativeAd ttNativeExpressAd = item.getTtNativeExpressAd();
        // Made visible again because an earlier bind or render failure may have hidden this reused
        // row.
        holder.layoutRoot.setVisibility(View.VISIBLE);
        // Attached before render is called, so the listener is already in place for any callback
        // render triggers; it captures this holder, not the item.
        ttNativeExpressAd.setExpressInteractionListener(new SjmNativeAd.FeedFullVideoAdInteractionListener() {
            @Override
            public void onRenderFail(View view, SjmAdError sjmAdError) {
                MyLog.log("TEST-----render fail code" + sjmAdError.getErrorCode() + ";msg:" + sjmAdError.getErrorMsg());
                // On failure the container is emptied and hidden so a blank slot doesn't stay in
                // the feed.
                holder.layoutRoot.removeAllViews();
                holder.layoutRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onSjmAdClose() {

            }

            @Override
            public void onAdClicked(View view, int i) {
                MyLog.log("TEST----getTtNativeExpressAd-onAdClicked");
                // The event's first two fields are empty strings and the rest are fixed, so every
                // click in this row posts the same event.
                EventBus.getDefault().post(new ClickAdEvent("", "", "YOUR_AD_POSITION_ID", "102", "onUserClick_AD_Index"));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                MyLog.log("TEST-----onRenderSuccess");
            }
        });

        // Renders into the same container the failure callback later clears.
        ttNativeExpressAd.render(holder.layoutRoot);

    }

    @Override
    @NonNull
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_ad_tt, parent, false);
        return new MainIndexRecommendNoticeViewHolder(root);
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {

        FrameLayout layoutRoot;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_content);
        }
    }

    /**
     * Only stores the Activity; this code doesn't read it back.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until setActivity is called.
     */
    private Activity activity;
}
