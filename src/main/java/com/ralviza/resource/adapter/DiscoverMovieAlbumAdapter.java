/*
 * Shows movies as cards with a poster, a title, an optional update text and an optional score.
 * Tapping the poster or the title opens that movie's detail screen. Items come from the
 * constructor or from setItems, which swaps the list without notifying. Optional texts switch
 * between VISIBLE and GONE on every bind, so recycled rows never keep an earlier movie's text.
 * Click handlers look up the movie by the bound position when tapped, not when bound.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class DiscoverMovieAlbumAdapter extends RecyclerView.Adapter<DiscoverMovieAlbumAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;
    private OnContentClickListener contentClickListener;

    public DiscoverMovieAlbumAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setItems(List<Movie> items) {
        movies = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A null list or a null entry returns before any view is set, so that row is left as it
        // was.
        if (movies == null || movies.get(position) == null) {
            return;
        }
        // The placeholder is shown until Glide finishes loading the poster.
        GlideApp.with(context)
                .load(movies.get(position).getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder_corner)
                .into(viewHolder.ivImage);
        // Both branches set visibility, because a holder may come back from a row that had the
        // opposite state.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            viewHolder.tvProgress.setVisibility(View.VISIBLE);
            viewHolder.tvProgress.setText(movies.get(position).getUpdateText());
        } else {
            viewHolder.tvProgress.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(movies.get(position).getTitle());
        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            viewHolder.tvScore.setVisibility(View.VISIBLE);
            viewHolder.tvScore.setText(score);
        } else {
            viewHolder.tvScore.setVisibility(View.GONE);
        }
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The movie is read from the current list at tap time. If the list was swapped
                // after binding, the movie at the same index in the new list is opened.
                IntentManager.startMovieDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMovieDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows reuse the item_home_movie layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_movie, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;
        TextView tvProgress;
        TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            // layoutRoot is looked up by id inside the row rather than taken as itemView itself.
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvScore = itemView.findViewById(R.id.tv_score);
        }

    }

    public interface OnContentClickListener {
        public void onContentClick(Movie movie);
    }

}
