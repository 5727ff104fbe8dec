/*
 * Binds a HomeBannerResult to an auto-scrolling banner pager. When the result has banners, bind
 * gives the pager a new adapter over them, a dot-style page indicator, starts auto-play and sets
 * the page animation length.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverBannerAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import me.drakeet.multitype.ItemViewBinder;
import com.ralviza.resource.widget.rollpager.IconExploreHintView;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import java.util.List;

public class ExploreBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, ExploreBannerItemViewBinder.ExploreBannerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ExploreBannerViewHolder holder, @NonNull HomeBannerResult bResult) {

        List<HomeBanner> homeBanners = bResult.getBanners();
        // With a null or empty list the method returns without touching the pager, so a recycled
        // holder keeps the adapter and play state from its earlier bind.
        if (homeBanners != null && homeBanners.size() > 0) {
            // The adapter is built per bind from this pager and the current list, replacing
            // whatever adapter the pager had.
            DiscoverBannerAdapter mAdapter = new DiscoverBannerAdapter(holder.rollpageview, homeBanners);
            holder.rollpageview.setHintView(new IconExploreHintView(App.getContext(), R.drawable.dot_s, R.drawable.dot_uns));
            holder.rollpageview.setAdapter(mAdapter);
            // Auto-play is started on every bind that has banners, and the animation duration is
            // set after it.
            holder.rollpageview.startPlayDelay(5000);
            holder.rollpageview.setAnimationDurtion(1000);
        }
    }

    @NonNull
    @Override
    protected ExploreBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_banner, parent, false);
        return new ExploreBannerViewHolder(root);
    }

    public static class ExploreBannerViewHolder extends BaseViewHolder {
        RollScalePagerView rollpageview;

        public ExploreBannerViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rollpageview = (RollScalePagerView) itemView.findViewById(R.id.rollpageview);
        }
    }
}
