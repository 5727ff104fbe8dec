/*
 * Binds the scrolling notice strip. From the item's notices it keeps the message text of each
 * notice whose type matches the current user's login and VIP state, then flips those texts in a
 * MarqueeView. A tap on the strip or on any flipped message opens the message list, which needs
 * the holder's context to be an Activity. onViewRecycled stops the flipping when a holder is
 * recycled. The next bind restarts it with a new list.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sunfusheng.marqueeview.MarqueeView;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.IndexNoticeResult;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public class MainIndexRecommendNoticeItemViewBinder extends ItemViewBinder<IndexNoticeResult, MainIndexRecommendNoticeItemViewBinder.MainIndexRecommendNoticeViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull IndexNoticeResult item) {
        List<AppConf.AppNotice> indexNotices = item.getItems();
        // Visibility is set in both branches because a recycled holder may have been hidden or
        // shown by an earlier bind.
        if (indexNotices != null && indexNotices.size() > 0) {
            holder.layoutRoot.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRoot.setVisibility(View.GONE);
            return;
        }

        // The texts are gathered in the item's order, and that order is the order they flip in.
        List<String> menus = new ArrayList<>();
        for (AppConf.AppNotice indexNotice : indexNotices) {
            // Each notice is filtered on the login and VIP state at bind time; for example, a
            // logged-in user whose getVip is 0, given notices of types 1, 2 and 5, sees only the
            // texts of types 2 and 5. Types outside 1 to 5 are dropped.
            switch (indexNotice.getType()) {
                case 1:// 游客
                    if (!AppInfoSPManager.getInstance().isLoggedIn()) {
                        menus.add(indexNotice.getMsgcontent());
                    }
                    break;
                case 2:// 非VIP用户
                    if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() != 1) {
                        menus.add(indexNotice.getMsgcontent());
                    }
                    break;
                case 3:// VIP用户
                    if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() == 1) {
                        menus.add(indexNotice.getMsgcontent());
                    }
                    break;
                case 4:
                case 5://全体用户
                    menus.add(indexNotice.getMsgcontent());
                    break;
                default:
                    break;

            }
        }
        // If every notice is filtered out, menus is empty while the strip was already set visible
        // above.
        holder.tvContent.startWithList(menus);
        holder.tvContent.setSelected(true);
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the holder's context is not an Activity.
                IntentManager.startMessageListActivity((Activity) holder.getContext());
            }


        });

        // Whichever message is tapped, the same message list opens; the position and view are
        // ignored.
        holder.tvContent.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                IntentManager.startMessageListActivity((Activity) holder.getContext());
            }
        });
    }

    @Override
    @NonNull
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_index_recommend_notice, parent, false);
        return new MainIndexRecommendNoticeViewHolder(root);
    }

    @Override
    public void onViewRecycled(@NonNull MainIndexRecommendNoticeViewHolder holder) {
        super.onViewRecycled(holder);
        holder.tvContent.stopFlipping();
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {

        /**
         * Bound to the layout_content id; this view is the one that is shown, hidden and clicked.
         */
        LinearLayout layoutRoot;
        MarqueeView tvContent;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_content);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
