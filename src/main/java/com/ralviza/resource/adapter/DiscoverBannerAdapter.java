/*
 * Supplies the pages of a looping, scaling banner carousel, one page per HomeBanner, each with a
 * rounded image and a title. getRealCount gives the loop base class the real number of banners,
 * and getView builds the page for one real position. A tap on the image routes by banner type.
 * Type 0 opens the movie detail screen. Type 1 opens the in-app web view with the url. Type 2
 * hands the url to an external viewer. Type 3 opens an explorer detail screen. Any other type does
 * nothing.
 */
package com.ralviza.resource.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.GlideRoundTransform;
import com.ralviza.resource.widget.rollpager.LoopScalePagerAdapter;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBannerAdapter extends LoopScalePagerAdapter {

    private List<HomeBanner> bannerList = new ArrayList<>();

    public DiscoverBannerAdapter(RollScalePagerView rollScalePagerView, boolean oneSingle) {
        super(rollScalePagerView);
    }

    public DiscoverBannerAdapter(RollScalePagerView rollScalePagerView, List<HomeBanner> bannerList){
        // The base class is built first, and the given list then replaces the empty default.
        this(rollScalePagerView,bannerList.size()>0);
        this.bannerList = bannerList;
    }

    @Override
    public int getRealCount() {
        return bannerList.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Returns null for an empty list or an out-of-range position. For example, with 3 banners
        // and position 3, 3 - 1 < 3 holds and no page is built.
        if(bannerList.size()== 0 || bannerList.size() -1 < position){
            return null;
        }
        final HomeBanner banner = bannerList.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_explore_banner_item, container, false);
        ImageView ivImage = view.findViewById(R.id.iv_img);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        GlideApp.with(container.getContext())
                .load(bannerList.get(position).getImg())
                .placeholder(R.drawable.bg_movie_place_holder_corner)
                .centerCrop()
                .transform(new GlideRoundTransform(container.getContext(), 5))
                .into(ivImage);
        tvDesc.setText(banner.getTitle());
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (banner.getType()) {
                    case 0:
                        IntentManager.startMovieDetailActivity(App.getContext(), banner.getVideoid());
                        break;
                    case 1:
                        IntentManager.startWebViewActivity(App.getContext(), banner.getTitle(), banner.getUrl());
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(banner.getUrl()));
                        // The activity is started from the application context rather than an
                        // activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                        break;
                    case 3:
                        // Long.parseLong throws NumberFormatException if videoid is not a decimal
                        // number. The trailing 1 is the mode value sent from banners, while the
                        // topic list sends 2.
                        IntentManager.startExplorerDetailActivity(App.getContext(), banner.getTitle(), Long.parseLong(banner.getVideoid()), 1);
                        break;
                }
            }
        });
        return view;
    }
}
