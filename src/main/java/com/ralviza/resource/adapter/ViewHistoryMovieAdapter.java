/*
 * Shows a short strip of viewing-history records, each as a cover image and a title. The row count
 * is capped at six, so only the first six records appear. Tapping either the cover or the title
 * opens the movie detail screen for that record's video id, started from the application context.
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
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class ViewHistoryMovieAdapter extends RecyclerView.Adapter<ViewHistoryMovieAdapter.ViewHolder> {

    private Context context;

    private List<VideoRecord> movies;

    private OnContentClickListener contentClickListener;

    public ViewHistoryMovieAdapter(Context context, List<VideoRecord> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        // The count is capped at six. For example, ten records give 6, four give 4, and a null
        // list gives 0.
        return movies == null ? 0 : movies.size() > 6 ? 6 : movies.size();
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Skips binding when the list or the entry at this position is null.
        if (movies == null || movies.get(position) == null) {
            return ;
        }
        Glide.with(context)
                .load(movies.get(position).getImgUrl())
                .into(holder.ivImage);
        holder.tvName.setText(movies.get(position).getTitle());
        // The cover and the title open the same screen. Each listener captures the bind-time
        // position and looks the record up again when tapped.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startMovieDetailActivity(App.getContext(),
                        String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startMovieDetailActivity(App.getContext(),
                        String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_view_history_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * layoutRoot is found by id inside the inflated view, not taken as the view itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        View layoutRoot;

        ImageView ivImage;

        TextView tvName;

        public ViewHolder(View view){
            super(view);
            layoutRoot = view.findViewById(R.id.layout_root);
            ivImage = view.findViewById(R.id.iv_img);
            tvName= view.findViewById(R.id.tv_name);
        }
    }

    /**
     * The callback is typed on Movie, not on the VideoRecord entries this adapter holds.
     */
    public interface OnContentClickListener{
        void onMovieClick(Movie movie);
    }
}
