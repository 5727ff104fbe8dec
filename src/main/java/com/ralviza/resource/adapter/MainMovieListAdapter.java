/*
 * Binds MainMovieList.MovieItem entries to rows that show a cover image, a title and a date, and
 * forwards taps to an OnItemClickListener. A tap on the whole row reports the item with its
 * position. A tap on the tvSub view reports only the item. The adapter itself starts no
 * navigation, so the caller decides what both actions do.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.MainMovieList;

import java.util.List;

public class MainMovieListAdapter extends RecyclerView.Adapter<MainMovieListAdapter.ViewHolder> {
    private Context context;
    private List<MainMovieList.MovieItem> movies;
    private MainMovieListAdapter.OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list reference; changes to that list appear after the RecyclerView is
     * notified.
     */
    public MainMovieListAdapter(Context context, List<MainMovieList.MovieItem> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public void setItemClickListener(MainMovieListAdapter.OnItemClickListener Listener) {
        this.itemClickListener = Listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainMovieList.MovieItem movie = movies.get(position);
        if (movies == null) {
            return;
        }

        // No request options are applied here, so Glide's default caching and no placeholder are
        // used.
        Glide.with(context)
                .load(movie.getImgurl())
                .into(holder.ivCover);

        holder.tvName.setText(movie.getTitle());
        // The item's date is written into the view held as tvAddress.
        holder.tvAddress.setText(movie.getDate());

        // Both listeners look up movies.get(position) when tapped, so they read the list as it is
        // at tap time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(movies.get(position), position);
                }
            }
        });
        holder.tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onSubClick(movies.get(position));
                }
            }
        });
    }

    @Override
    public MainMovieListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuiju_movie_list, parent, false);
        return new MainMovieListAdapter.ViewHolder(view);
    }

    /**
     * onItemClick is fired by the row root and onSubClick by tvSub.
     */
    public interface OnItemClickListener {
        void onItemClick(MainMovieList.MovieItem movie, int position);

        void onSubClick(MainMovieList.MovieItem movie);
    }


    /**
     * Caches the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivCover;
        TextView tvName, tvAddress, tvProgress, tvHot, tvSub;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.ivCover = itemView.findViewById(R.id.iv_cover);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvAddress = itemView.findViewById(R.id.tv_address);
            this.tvProgress = itemView.findViewById(R.id.tv_progress);
            this.tvHot = itemView.findViewById(R.id.tv_hot);
            this.tvSub = itemView.findViewById(R.id.tv_sub);
        }
    }
}
