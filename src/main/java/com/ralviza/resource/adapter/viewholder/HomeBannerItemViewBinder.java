/*
 * Binds a HomeBannerResult item to a row holding a RollPagerView carousel. The holder finds the
 * pager once when it is created, and each bind builds a new IndexBannerAdapter over the result's
 * banners, sets the default hint view and starts auto-play.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.IndexBannerAdapter;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import me.drakeet.multitype.ItemViewBinder;
import com.ralviza.resource.widget.rollpager.RollPagerView;

import java.util.List;

/**
 * 首页轮播
 */
public class HomeBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, HomeBannerItemViewBinder.HomeBannerViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull HomeBannerViewHolder holder, @NonNull HomeBannerResult bean) {
        List<HomeBanner> banners=bean.getBanners();
        // A null or empty banner list leaves the pager untouched, so a recycled holder keeps
        // whatever adapter an earlier bind gave it.
        if (banners!=null&&banners.size()>0){
            IndexBannerAdapter bannerAdapter = new IndexBannerAdapter (holder.rollpageview,banners);
            holder.rollpageview.setDefaultHintView();
            holder.rollpageview.setAdapter(bannerAdapter);
            // The play delay passed is 5 * 1000 = 5000, and the animation duration on the next
            // line is 1 * 1000 = 1000.
            holder.rollpageview.startPlayDelay(5 * 1000);
            holder.rollpageview.setAnimationDurtion(1 * 1000);
        }
    }

    @NonNull
    @Override
    protected HomeBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_home_banner, parent, false);
        return new HomeBannerViewHolder(view);
    }

    public static class HomeBannerViewHolder extends BaseViewHolder {
        /**
         * Found once in the constructor and reused on every bind, so binds do no view lookup.
         */
        RollPagerView rollpageview;

        public HomeBannerViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rollpageview = (RollPagerView) itemView.findViewById(R.id.rollpageview);
        }

    }

}
