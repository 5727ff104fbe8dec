/*
 * Shows explore topics as a round image with a title. Tapping the image opens an explorer detail
 * screen for that topic by its title and id. Topics are fixed at construction, because there is no
 * setter for the list. The title has a click handler that performs no action.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.ExploreTopic;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class DiscoverTopicAdapter extends RecyclerView.Adapter<DiscoverTopicAdapter.ViewHolder> {
    private Context context;
    private List<ExploreTopic> topices;
    private OnContentClickListener contentClickListener;

    public DiscoverTopicAdapter(Context context, List<ExploreTopic> topices) {
        this.context = context;
        this.topices = topices;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return topices == null ? 0 : topices.size();
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A null list or null entry returns before binding, so that row keeps whatever it showed
        // before.
        if (topices == null || topices.get(position) == null) {
            return;
        }
        GlideApp.with(context)
                .load(topices.get(position).getImgurl())
                .circleCrop()
                .into(viewHolder.ivImage);
        viewHolder.tvName.setText(topices.get(position).getTitle());
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic is read by position at tap time. The trailing 2 is the mode value sent
                // from topics, while the banner adapter sends 1 for its explorer links.
                IntentManager.startExplorerDetailActivity(App.getContext(),
                        topices.get(position).getTitle(),
                        topices.get(position).getId(),
                        2
                );
            }
        });
        // Setting a listener makes the title clickable, so taps on it are consumed here and do not
        // reach the row behind it.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but not attaching it gives each row the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_explore_topic_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }

    }

    public interface OnContentClickListener {
        public void onContentClick(Movie movie);
    }

}
