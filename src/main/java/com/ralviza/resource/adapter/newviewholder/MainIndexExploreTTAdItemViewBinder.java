/*
 * Gives AdverTT items a row that shows nothing: bind logs a test message, empties the holder's
 * frame and hides it, ignoring the item. The holder only looks up that frame from its layout.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.AdverTT;
import com.ralviza.resource.util.MyLog;
import me.drakeet.multitype.ItemViewBinder;

public class MainIndexExploreTTAdItemViewBinder extends ItemViewBinder<AdverTT, MainIndexExploreTTAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull final AdverTT adverTT) {
        MyLog.log("TEST-----onBindViewHolder222-----");
        // Removing the children first drops any views left in the recycled frame, and GONE then
        // hides the frame without leaving its space in the layout.
        holder.layoutRoot.removeAllViews();
        holder.layoutRoot.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_ad_tt, parent, false);
        return new MainIndexRecommendNoticeViewHolder(root);
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
        FrameLayout layoutRoot;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = (FrameLayout) itemView.findViewById(R.id.layout_content);
        }

    }
}
