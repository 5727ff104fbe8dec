/*
 * Supplies the pages of a looping RollPagerView banner from a list of HomeBanner entries.
 * getRealCount reports how many banners exist, and getView inflates one image page for a position,
 * loads that banner's image with Glide and wires a tap handler. The tap branches on the banner's
 * type: 0 opens movie detail, 1 opens an in-app web view with the title and URL, and 2 hands the
 * URL to any activity that accepts a VIEW intent. Any other type does nothing.
 */
package com.ralviza.resource.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.rollpager.LoopPagerAdapter;
import com.ralviza.resource.widget.rollpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class IndexBannerAdapter extends LoopPagerAdapter {

	private List<HomeBanner> bannerList = new ArrayList<>();

	public IndexBannerAdapter(RollPagerView viewPager, boolean isPlay) {
		super(viewPager);
	}

	public IndexBannerAdapter(RollPagerView viewPager, List<HomeBanner> bannerList) {
		// bannerList.size() is evaluated before the list is stored, so a null list throws here.
		this(viewPager, bannerList.size() > 0);
		this.bannerList = bannerList;
	}

	@Override
	public int getRealCount() {
		return bannerList.size();
	}

	@Override
	public View getView(ViewGroup container, int position) {

		// Returns null when there are no banners or the position is past the end. For example,
		// with three banners (indices 0 to 2), position 3 gets null.
		if (bannerList.size() == 0 || bannerList.size() - 1 < position) {
			return null;
		}

		final HomeBanner banner = bannerList.get(position);

		View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_banner_item, container,
				false);
		ImageView ivImage = (ImageView) inflate.findViewById(R.id.iv_img);

		GlideApp.with(container.getContext()).load(bannerList.get(position).getImg()).placeholder(R.drawable.bg_movie_place_holder_corner).centerCrop().into(ivImage);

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
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(banner.getUrl());
						intent.setData(content_url);
						// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the
						// application context, not on an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getContext().startActivity(intent);
						break;
					default:
						break;
				}

			}
		});

		return inflate;
	}

}
