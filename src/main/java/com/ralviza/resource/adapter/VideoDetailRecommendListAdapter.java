/*
 * Shows recommended movies as rows with a cover image and a title, and opens a movie's detail
 * screen when its row is tapped. onCreateViewHolder inflates the row, and ViewHolder caches its
 * three views. onBindViewHolder fills them from the list entry. For a null entry it resets them
 * instead, so a recycled row shows nothing from the movie it held before.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class VideoDetailRecommendListAdapter extends RecyclerView.Adapter<VideoDetailRecommendListAdapter.ViewHolder> {
    private List<Movie> movies;
    private Context context;
    public VideoDetailRecommendListAdapter(Context context, List<Movie> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public int  getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never reads the
        // list.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie m = movies.get(position);
        // A null entry clears the holder's views and click listener, then returns early.
        if (m == null) {
            // Clearing the Glide request first stops an earlier load from finishing into this
            // reused view after the placeholder is set.
            GlideApp.with(context).clear(holder.cover);
            holder.cover.setImageResource(R.drawable.bg_movie_place_holder);
            holder.name.setText(null);
            holder.rootView.setOnClickListener(null);
            return;
        }
        GlideApp.with(context).load(m.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        holder.name.setText(m.getTitle());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens the movie captured at bind time, passing its video id as a string.
                IntentManager.startMovieDetailActivity(context,String.valueOf(m.getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_recommend_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
