/*
 * Binds the header row of the explore list, a search box with a history icon. Tapping the search
 * layout or its text opens the search screen; tapping the history icon opens the view history list
 * when logged in and otherwise calls an IntentManager hook. A caller can register an
 * OnDelClickListener through setDelClickListener, and when one is set at bind time it takes over
 * the history icon's tap.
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
import com.ralviza.resource.bean.DiscoverHeader;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import me.drakeet.multitype.ItemViewBinder;

public class ExploreHeaderItemViewBinder extends ItemViewBinder<DiscoverHeader, ExploreHeaderItemViewBinder.ExploreHeaderViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull final ExploreHeaderViewHolder holder, @NonNull DiscoverHeader discoverHeader) {
        holder.layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startSearchActivity(holder.getContext());
            }
        });
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startSearchActivity(holder.getContext());
            }
        });
        // The login check runs at tap time, so logging in after the row is bound changes which
        // branch a later tap takes.
        holder.ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppInfoSPManager.getInstance().isLoggedIn()) {
                    IntentManager.startViewHistoryListActivity(holder.getContext());
                } else {
                    IntentManager.emptyContextHook(holder.getContext());
                }
            }
        });
        // A view keeps one click listener, so this replaces the history handler just set; with a
        // registered listener the icon's tap never reaches the login check. The field is read at
        // bind time, so a listener set after a row is bound acts only from its next bind.
        if (delClickListener != null) {
            holder.ivHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delClickListener.onDelClick();
                }
            });
        }
    }

    @NonNull
    @Override
    protected ExploreHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_header2, parent, false);
        return new ExploreHeaderViewHolder(root);
    }

    /**
     * Held by the binder rather than the holder, so one listener serves every header row this
     * binder binds; null keeps the default history handling.
     */
    private OnDelClickListener delClickListener;

    public void setDelClickListener(OnDelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public interface OnDelClickListener {
        void onDelClick();
    }


    public static class ExploreHeaderViewHolder extends BaseViewHolder {
        LinearLayout layoutSearch;
        ImageView ivHistory;
        TextView tvContent;

        public ExploreHeaderViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutSearch = (LinearLayout) itemView.findViewById(R.id.layout_search);
            ivHistory = (ImageView) itemView.findViewById(R.id.iv_history);
            // The view under id et_content is cast to TextView and serves here only as a second
            // tap target for search.
            tvContent = (TextView) itemView.findViewById(R.id.et_content);
        }
    }
}
