/*
 * Supplies the pages of a looping, scaling banner on RollScalePagerView from HomeBanner entries.
 * getView inflates item_explore_banner_item, loads a rounded image, shows the banner title beneath
 * it and wires a tap that branches on the banner type. Types 0 to 2 behave as in the home banner:
 * movie detail, in-app web view, or an external VIEW intent. Type 3 opens the explorer detail
 * screen, type 10 posts a VideoAdPlayEvent on EventBus, and any other type does nothing.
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
import com.ralviza.resource.event.VideoAdPlayEvent;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.GlideRoundTransform;
import com.ralviza.resource.widget.rollpager.LoopScalePagerAdapter;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainIndexRecommendBannerAdapter extends LoopScalePagerAdapter {

	private List<HomeBanner> bannerList = new ArrayList<>();

	public MainIndexRecommendBannerAdapter(RollScalePagerView viewPager, boolean isPlay) {
		super(viewPager);
	}

	public MainIndexRecommendBannerAdapter(RollScalePagerView viewPager, List<HomeBanner> bannerList) {
		// The size check runs before the list is stored, so passing a null list throws.
		this(viewPager, bannerList.size() > 0);
		this.bannerList = bannerList;
	}

	@Override
	public int getRealCount() {
		return bannerList.size();
	}

	@Override
	public View getView(ViewGroup container, int position) {

		// Returns null for an empty list or an out-of-range position, such as position 5 when
		// there are five banners.
		if (bannerList.size() == 0 || bannerList.size() - 1 < position) {
			return null;
		}

		final HomeBanner banner = bannerList.get(position);

		View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_explore_banner_item, container,
				false);
		ImageView ivImage = (ImageView) inflate.findViewById(R.id.iv_img);
		TextView tvDesc = (TextView) inflate.findViewById(R.id.tv_desc);

		GlideApp.with(container.getContext()).load(bannerList.get(position).getImg()).placeholder(R.drawable.bg_home_banner_place_holder).centerCrop().transform(new GlideRoundTransform(container.getContext(),5)).into(ivImage);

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
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(banner.getUrl());
						intent.setData(content_url);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The new-task flag is required when starting an activity from the
						// application context.
						App.getContext().startActivity(intent);
						break;
					case 3:
						// videoid is parsed as a long here, so a non-numeric id throws
						// NumberFormatException inside the click. The final argument passed is 0.
						IntentManager.startExplorerDetailActivity(App.getContext(), banner.getTitle(), Long.parseLong(banner.getVideoid()),0);
						break;
					case 10:
						// Posts a VideoAdPlayEvent to the default EventBus. Whatever subscribes to
						// that event type decides what happens next.
						EventBus.getDefault().post(new VideoAdPlayEvent());
						break;
					default:
						break;
				}

			}
		});

		return inflate;
	}

}
