/*
 * Renders search hits as rows with a cover, title, a combined year/area/category line, director,
 * actors, progress and score. A tap on the row or on its play button opens the movie detail
 * screen. Items come from the constructor or from setItems. Neither of these notifies the
 * RecyclerView, so whoever replaces the list must also trigger a refresh.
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

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MainSearchResultAdapter extends RecyclerView.Adapter<MainSearchResultAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;
    private String searchStr;

    public MainSearchResultAdapter(Context context, List<Movie> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView.
     */
    public void setItems(List<Movie> items) {
        this.movies = items;
    }

    public void setSearchStr(String key) {
        this.searchStr = key;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Movie movie = movies.get(position);
        if (movies == null) {
            return;
        }

        // The placeholder shows until the cover loads.
        GlideApp.with(context)
                .load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.ivCover);

        holder.tvName.setText(movie.getTitle());


        // The parts are joined with "/" and empty ones are skipped. With year Y, area A and
        // category C: all present gives "Y/A/C"; no year gives "A/C"; a year with an empty area
        // gives "Y/", which the endsWith branch turns into "Y/C"; no year and no area falls back
        // to C alone.
        String year = movie.getYear();
        String yearType = "";
        if (TextUtils.isEmpty(year)) {
            yearType = movie.getArea();
        } else {
            yearType = year + "/" + movie.getArea();
        }

        if (TextUtils.isEmpty(yearType)) {
            yearType = movie.getCategory();
        }else if (yearType.endsWith("/") && !TextUtils.isEmpty(movie.getCategory())){
            yearType += movie.getCategory();
        } else if (!TextUtils.isEmpty(movie.getCategory())) {
            yearType += "/" + movie.getCategory();
        }
        holder.tvYearType.setText(yearType);

        // vod_director is preferred over director; when both are empty, the label is followed by
        // the literal 未知.
        if (!TextUtils.isEmpty(movie.getVod_director())) {
            holder.tvDirector.setText("导演:" + movie.getVod_director());
        } else if (!TextUtils.isEmpty(movie.getDirector())) {
            holder.tvDirector.setText("导演:" + movie.getDirector());
        } else {
            holder.tvDirector.setText("导演:" + "未知");
        }

        // The actor value is appended as is, with no empty check.
        holder.tvActor.setText("演员:" + movie.getActor());
        // Play count is always hidden in this list.
        holder.tvPlaycount.setVisibility(View.GONE);

        // Progress and score are each set to GONE when empty, so recycled rows drop stale values.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setText(movies.get(position).getUpdateText());
        } else {
            holder.tvProgress.setVisibility(View.GONE);
        }

        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(score);
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }


        // movie is the local captured in this bind, so the click opens the item that was bound
        // here, whatever later happens to the list.
        holder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMovieDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });

        // A tap anywhere on the row does the same as the play button.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMovieDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivCover;
        TextView tvName, tvYearType, tvDirector, tvActor, tvPlaycount, tvPlay, tvDownload, tvProgress, tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.ivCover = itemView.findViewById(R.id.iv_cover);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvYearType = itemView.findViewById(R.id.tv_year_type);
            this.tvDirector = itemView.findViewById(R.id.tv_director);
            this.tvActor = itemView.findViewById(R.id.tv_actor);
            this.tvPlaycount = itemView.findViewById(R.id.tv_playcount);
            this.tvPlay = itemView.findViewById(R.id.tv_play);
            this.tvDownload = itemView.findViewById(R.id.tv_download);
            this.tvProgress = itemView.findViewById(R.id.tv_progress);
            this.tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
