/*
 * Binds an ExploreTopicResult to a horizontally scrolling list of topics. A bind with topics gives
 * the holder's RecyclerView a new horizontal LinearLayoutManager and a DiscoverTopicAdapter over
 * the list.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverTopicAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.ExploreTopic;
import com.ralviza.resource.bean.ExploreTopicResult;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;

public class ExploreTopicItemViewBinder extends ItemViewBinder<ExploreTopicResult, ExploreTopicItemViewBinder.ExploreTopicItemViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ExploreTopicItemViewHolder holder, @NonNull ExploreTopicResult topicResult) {
        // The cast requires getTopics to return an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList<ExploreTopic> topics = (ArrayList<ExploreTopic>) topicResult.getTopics();
        // A null or empty topic list clears the recycler's adapter.
        if (topics != null && topics.size() > 0) {
            // A RecyclerView holds one layout manager at a time, so this new one replaces the one
            // from an earlier bind of a recycled holder.
            LinearLayoutManager manager = new LinearLayoutManager(holder.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(manager);
            // The adapter takes the list from a second getTopics call, not the cast local; both
            // come from the same result.
            holder.recyclerView.setAdapter(new DiscoverTopicAdapter(holder.getContext(), topicResult.getTopics()));
        } else {
            holder.recyclerView.setAdapter(null);
        }
    }

    @NonNull
    @Override
    protected ExploreTopicItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_topic, parent, false);
        return new ExploreTopicItemViewHolder(root);
    }

    public static class ExploreTopicItemViewHolder extends BaseViewHolder {
        View layoutRoot;
        TextView tvTitle;
        TextView tvMore;
        RecyclerView recyclerView;

        public ExploreTopicItemViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }
    }
}
