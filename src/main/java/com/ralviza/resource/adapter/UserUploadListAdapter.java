/*
 * Shows a list of Movie entries as RecyclerView rows, each with a cover image loaded through
 * GlideApp, a title, one combined year, area and category line, and director and actor labels.
 * onCreateViewHolder inflates the row layout, and ViewHolder looks up its views once.
 * onBindViewHolder fills those views from the list entry at that position and makes a tap on the
 * whole row open that movie's detail screen by its video id. setItems swaps the backing list
 * without notifying the RecyclerView, so the caller has to trigger a refresh itself.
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

public class UserUploadListAdapter extends RecyclerView.Adapter<UserUploadListAdapter.ViewHolder> {
    private List<Movie> movies;
    private Context context;

    public UserUploadListAdapter(Context context, List<Movie> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return movies == null ? 0 : movies.size();
    }

    public void setItems(List<Movie> list){
        this.movies=list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        if (movies == null) return;
        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        holder.name.setText(movie.getTitle());
        // The parts are joined with two spaces and empty ones are skipped. Year 2020, area US and
        // category Drama give "2020  US  Drama". With no year, the line is area then category, as
        // "US  Drama". Year 2020 with a null area first gives "2020  ", and the trailing-separator
        // check then appends Drama with no extra gap, giving "2020  Drama".
        String yearType = movie.getYear();
        if(TextUtils.isEmpty(yearType)){
            yearType = movie.getArea();
        }else {
            yearType+="  "+(movie.getArea()==null?"":movie.getArea());
        }
        if(TextUtils.isEmpty(yearType)){
            yearType = movie.getCategory();
        }else {
            if(yearType.endsWith("  ")){
                if(!TextUtils.isEmpty(movie.getCategory())){
                    yearType+=movie.getCategory();
                }
            }else {
                if(!TextUtils.isEmpty(movie.getCategory())){
                    yearType+="  "+movie.getCategory();
                }
            }
        }
        holder.yearType.setText(yearType);
        // A null or empty director falls back to a fixed placeholder text after the label.
        if(TextUtils.isEmpty(movie.getDirector())){
            holder.director.setText("导演:未知");
        }else {
            holder.director.setText("导演:"+movie.getDirector());
        }
        holder.actor.setText("演员:"+movie.getActor());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMovieDetailActivity(context,String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_upload_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row's views, found by id once per inflated row so that binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name,yearType,director,actor;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            cover=itemView.findViewById(R.id.iv_cover);
            name=itemView.findViewById(R.id.tv_name);
            yearType=itemView.findViewById(R.id.tv_year_type);
            director=itemView.findViewById(R.id.tv_director);
            actor=itemView.findViewById(R.id.tv_actor);
        }
    }
}
