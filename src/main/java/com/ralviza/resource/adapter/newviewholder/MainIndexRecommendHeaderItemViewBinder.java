/*
 * Binds the search header at the top of the recommend page. The bind only wires click listeners:
 * no field of the SuggestHeader item is read. Both the search layout and the search text open the
 * search screen. The history icon checks the login state when it is tapped, not when the row is
 * bound. A separate callback can be registered through setOnHistoryClickListener and is kept in a
 * field.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.SuggestHeader;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import me.drakeet.multitype.ItemViewBinder;

public class MainIndexRecommendHeaderItemViewBinder extends ItemViewBinder<SuggestHeader, MainIndexRecommendHeaderItemViewBinder.MainRecommendHeaderViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull final MainRecommendHeaderViewHolder holder, @NonNull SuggestHeader item) {
        // Logs on every bind of the header.
        MyLog.log("TEST-----onBindViewHolder 111-----");
        // The listeners capture only the holder, so they behave the same whatever SuggestHeader
        // item is bound.
        holder.layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳到搜索列表
                IntentManager.startSearchActivity(holder.getContext());
            }
        });
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startSearchActivity(holder.getContext());
            }
        });
        holder.ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is read at tap time, so logging in after the row was bound takes effect
                // without a rebind; logged-in users go to the view history list.
                if (AppInfoSPManager.getInstance().isLoggedIn()) {
                    IntentManager.startViewHistoryListActivity(holder.getContext());

                } else {
                    // Not logged in: the holder's context is passed to emptyContextHook.
                    IntentManager.emptyContextHook(holder.getContext());
                }
            }
        });
    }

    @Override
    @NonNull
    protected MainRecommendHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_header, parent, false);
        return new MainRecommendHeaderViewHolder(root);
    }

    public static class MainRecommendHeaderViewHolder extends BaseViewHolder {

        LinearLayout layoutSearch;
        ImageView ivHistory;
        TextView tvContent;


        public MainRecommendHeaderViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutSearch = itemView.findViewById(R.id.layout_search);
            ivHistory = itemView.findViewById(R.id.iv_history);
            // The text is looked up by the et_content id and held as a TextView.
            tvContent = itemView.findViewById(R.id.et_content);

        }
    }

    /**
     * Holds the callback passed to setOnHistoryClickListener; it is null until that method is
     * called.
     */
    private OnHistoryClickListener historyClickListener;

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.historyClickListener = listener;
    }

    /**
     * A single callback with no arguments.
     */
    public interface OnHistoryClickListener {
        void onHistoryClick();
    }
}
