/*
 * Binds an IndexNoticeResult to a scrolling notice bar on the index screen. Bind filters the
 * notices by each one's type against the stored login and VIP state, hands the surviving texts to
 * a MarqueeView to cycle through, and sends a tap on the bar or on any notice to the message list.
 * onViewRecycled stops the marquee when the list recycles the holder.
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

public class MainIndexDiscoverNoticeItemViewBinder extends ItemViewBinder<IndexNoticeResult, MainIndexDiscoverNoticeItemViewBinder.MainIndexRecommendNoticeViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull IndexNoticeResult indexNoticeResult) {
        List<AppConf.AppNotice> notices = indexNoticeResult.getItems();
        // The bar is hidden when the raw list is empty or when every notice is filtered out.
        if (notices != null && notices.size() > 0) {
            holder.layoutRoot.setVisibility(View.VISIBLE);
            // Texts are collected in the order the notices arrive, and the marquee receives them
            // in that order.
            List<CharSequence> content = new ArrayList<>();
            for (AppConf.AppNotice notice : notices) {
                // 1: not logged in, 2: logged in and not VIP, 3: logged in VIP, 4/5: everyone
                switch (notice.getType()) {
                    case 1:
                        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
                            content.add(notice.getMsgcontent());
                        }
                        break;
                    case 2:
                        // Only a value of exactly 1 counts as VIP; 0, 2 or any other value takes
                        // this branch.
                        if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() != 1) {
                            content.add(notice.getMsgcontent());
                        }
                        break;
                    case 3:
                        if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() == 1) {
                            content.add(notice.getMsgcontent());
                        }
                        break;
                    case 4:
                    case 5:
                        content.add(notice.getMsgcontent());
                        break;
                    default:
                        break;
                }
            }
            if (content.isEmpty()) {
                holder.layoutRoot.setVisibility(View.GONE);
                return;
            }
            // Reached only with at least one text, since an empty filtered list returned above.
            holder.tvContent.startWithList(content);
            holder.tvContent.setSelected(true);

            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the holder's context to be an Activity; a holder inflated
                    // with another context type throws ClassCastException on tap.
                    IntentManager.startMessageListActivity((Activity) holder.getContext());
                }
            });

            holder.tvContent.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int i, TextView textView) {
                    IntentManager.startMessageListActivity((Activity) holder.getContext());
                }
            });
        } else {
            holder.layoutRoot.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_index_discover_notice, parent, false);
        return new MainIndexRecommendNoticeViewHolder(root);
    }

    @Override
    public void onViewRecycled(@NonNull MainIndexRecommendNoticeViewHolder holder) {
        super.onViewRecycled(holder);
        // Stopped after the base call so a recycled holder's marquee stops flipping; a later bind
        // with texts calls startWithList again.
        holder.tvContent.stopFlipping();
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
        LinearLayout layoutRoot;
        MarqueeView tvContent;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_content);
            tvContent = (MarqueeView) itemView.findViewById(R.id.tv_content);
        }
    }
}
