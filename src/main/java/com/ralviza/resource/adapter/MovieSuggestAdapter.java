/*
 * Binds suggested movies to rows with cover, title and an introduction prefixed by 简介:. Tapping a
 * row opens that movie's detail screen by video id. The list is fixed at construction, since no
 * method here replaces it.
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

public class MovieSuggestAdapter extends RecyclerView.Adapter<MovieSuggestAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;

    public MovieSuggestAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Movie movie = movies.get(position);
        // A null entry leaves the row unbound, so a recycled holder keeps the previous movie's
        // cover, text and click target.
        if (movie == null) return;

        // The placeholder drawable is shown while Glide loads the cover.
        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        holder.title.setText(movie.getTitle());
        holder.description.setText("简介:" + movie.getIntroduction());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMovieDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public MovieSuggestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_suggest, parent, false);
        return new MovieSuggestAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView cover;
        TextView title;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_name);
            description = itemView.findViewById(R.id.tv_desc);
        }
    }
}
