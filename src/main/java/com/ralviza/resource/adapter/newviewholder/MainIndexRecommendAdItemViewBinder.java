/*
 * Binds an Adver item on the index recommend list to an ad card that shows the image as either a
 * GIF or a still picture and opens the ad's link on tap. onCreateViewHolder inflates the card, and
 * the holder finds the root layout and both image views. onBindViewHolder chooses one image view
 * by how the URL ends, loads it with Glide and attaches the same tap handling to both. The GIF
 * view's tag stores the ad it shows, letting the async GIF download discard a file that arrives
 * after the holder was bound to another item.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.util.IntentManager;
import me.drakeet.multitype.ItemViewBinder;

import de.greenrobot.event.EventBus;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class MainIndexRecommendAdItemViewBinder extends ItemViewBinder<Adver, MainIndexRecommendAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull final Adver ad) {
        if (ad != null) {
            holder.layoutRoot.setVisibility(View.VISIBLE);

            // The test is case-sensitive and on the end of the string only: "x.gif" plays as a
            // GIF, while "x.GIF" or "x.gif?v=2" go through the still-image branch.
            if (ad.getAdImgUrl().endsWith("gif")) {
                holder.ivAd.setVisibility(View.GONE);
                holder.ivGifView.setVisibility(View.VISIBLE);
                // The callback compares this tag by reference, so only this exact Adver instance
                // accepts the downloaded file.
                holder.ivGifView.setTag(ad);
                // The file is downloaded rather than decoded so the GifImageView can play it from
                // its file URI.
                Glide.with(holder.getContext())
                        .download(ad.getAdImgUrl())
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                                // This callback runs after the bind returns, so the view field and
                                // the ad it is bound to are checked before the file URI is set on it.
                                if (holder.ivGifView != null && holder.ivGifView.getTag() == ad) {
                                    holder.ivGifView.setImageURI(Uri.fromFile(file));
                                }
                            }
                        });
            } else {
                holder.ivAd.setVisibility(View.VISIBLE);
                holder.ivGifView.setVisibility(View.GONE);
                // Clearing the tag makes a GIF download still pending from an earlier bind of this
                // recycled holder fail its check, so it cannot write into the hidden view.
                holder.ivGifView.setTag(null);
                Glide.with(holder.getContext())
                        .load(ad.getAdImgUrl())
                        .into(holder.ivAd);
            }

            // Both views get identical handlers because only one is visible at a time; a null or
            // empty link makes the tap do nothing and posts no event.
            holder.ivGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(ad.getAdUrl())) {
                        IntentManager.openUrl(ad.getAdUrl());
                        // The link opens before the event is posted; this binder sends "102" and
                        // "onUserClick_AD_Index", where the explore ad binder sends "103" and
                        // "onUserClick_AD_Explore".
                        EventBus.getDefault().post(new ClickAdEvent(ad.getAdkey(), "", String.valueOf(ad.getId()),"102", "onUserClick_AD_Index"));
                    }
                }
            });
            holder.ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(ad.getAdUrl())) {
                        IntentManager.openUrl(ad.getAdUrl());
                        EventBus.getDefault().post(new ClickAdEvent(ad.getAdkey(), "", String.valueOf(ad.getId()),"102", "onUserClick_AD_Index"));
                    }
                }
            });
        } else {
            holder.layoutRoot.setVisibility(View.GONE);
            // Clearing the tag on this path too makes any GIF download still pending for this
            // holder fail its check.
            holder.ivGifView.setTag(null);
        }
    }

    private void doNothing(int position) {
    }

    @NonNull
    @Override
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_ad, parent, false);
        return new MainIndexRecommendNoticeViewHolder(root);
    }

    /**
     * Field types must match the views in the inflated layout: a view of another type throws
     * ClassCastException when the holder is created, and a missing id leaves its field null.
     */
    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
        LinearLayout layoutRoot;
        ImageView ivAd;
        GifImageView ivGifView;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_content);
            ivAd = (ImageView) itemView.findViewById(R.id.iv_ad);
            ivGifView = (GifImageView) itemView.findViewById(R.id.iv_gift_image);
        }

    }
}
