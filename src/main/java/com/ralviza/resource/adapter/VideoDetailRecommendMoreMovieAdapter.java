/*
 * Shows recommended movies as items with a poster and a title in the item_home_movie layout, with
 * no limit on how many. Binding loads the poster through GlideApp with a placeholder and sets the
 * title. The poster and the title each get a listener that opens the movie detail screen through
 * the application context. Null entries are skipped, so a recycled item keeps its earlier
 * contents.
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
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class VideoDetailRecommendMoreMovieAdapter extends RecyclerView.Adapter<VideoDetailRecommendMoreMovieAdapter.ViewHolder> {
    private List<Movie> movies;
    private Context context;
    /**
     * Stored by setItemClickListener. Taps in this adapter go straight to the detail screen rather
     * than through this listener.
     */
    private OnContentClickListener contentClickListener;

    public interface OnContentClickListener {
        void onMovieClick(Movie video);
    }

    public void setItemClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public VideoDetailRecommendMoreMovieAdapter(Context context, List<Movie> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (movies == null) return;
        final Movie movie = movies.get(position);
        if (movie != null) {
            GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.ivImage);
            holder.tvName.setText(movie.getTitle());
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the list again at the bound position when tapped, so it
                    // opens whichever movie is at that index at that moment.
                    IntentManager.startMovieDetailActivity(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.startMovieDetailActivity(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the item's root, poster and title views once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        View layoutRoot;

        public ViewHolder(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layout_root);
            ivImage = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
        }
    }


}
