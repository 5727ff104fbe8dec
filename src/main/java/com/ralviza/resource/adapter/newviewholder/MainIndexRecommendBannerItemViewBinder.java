/*
 * Binds the home banner carousel: the item's banner list is wrapped in a
 * MainIndexRecommendBannerAdapter and set on a RollScalePagerView, which then plays automatically.
 * onCreateViewHolder also stores the new holder's pager in a field that getRollPageView returns,
 * so outside code can reach the pager. That field is null until the first holder is created and
 * afterwards holds only the latest holder's pager.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainIndexRecommendBannerAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import me.drakeet.multitype.ItemViewBinder;
import com.ralviza.resource.widget.rollpager.IconExploreHintView;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import java.util.List;

public class MainIndexRecommendBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, MainIndexRecommendBannerItemViewBinder.MainIndexRecommendBannerViewHolder> {
    private RollScalePagerView rollPageView;

    /**
     * Returns null if no holder has been created yet.
     */
    public RollScalePagerView getRollPageView() {
        return rollPageView;
    }

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendBannerViewHolder holder, @NonNull HomeBannerResult item) {
        List<HomeBanner> banners = item.getBanners();
        // A null or empty list returns early, so a recycled holder keeps whatever hint view,
        // adapter and playback it already had.
        if (banners == null || banners.size() <= 0) return;

        // The adapter receives the pager as well as the banner list.
        MainIndexRecommendBannerAdapter adapter = new MainIndexRecommendBannerAdapter(holder.rollpageview, banners);
        holder.rollpageview.setHintView(new IconExploreHintView(App.getContext(), R.drawable.dot_s, R.drawable.dot_uns));
        holder.rollpageview.setAdapter(adapter);
        // Called on every bind, so the play delay and animation duration are applied again
        // whenever the row is rebound.
        holder.rollpageview.startPlayDelay(5000);
        holder.rollpageview.setAnimationDurtion(1000);
    }

    @Override
    @NonNull
    protected MainIndexRecommendBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.item_index_suggest_banner, parent, false);
        MainIndexRecommendBannerViewHolder holder = new MainIndexRecommendBannerViewHolder(root);
        // Each newly created holder replaces the stored pager, so getRollPageView always points at
        // the most recently created one.
        rollPageView = holder.rollpageview;
        return holder;
    }

    public static class MainIndexRecommendBannerViewHolder extends BaseViewHolder {

        RollScalePagerView rollpageview;

        public MainIndexRecommendBannerViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rollpageview = itemView.findViewById(R.id.rollpageview);
        }
    }
}
