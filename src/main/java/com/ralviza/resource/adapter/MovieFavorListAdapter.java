/*
 * Shows favourite movies as rows with cover and title. A tap opens the movie's detail screen by
 * video id, and a long press opens a dialog built by ConfirmCancelFavorBuilder for that movie. The
 * adapter holds no selection state, and the row's checkbox is hidden on every bind.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.fragment.ConfirmCancelFavorBuilder;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class MovieFavorListAdapter extends RecyclerView.Adapter<MovieFavorListAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;

    public MovieFavorListAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Swaps the list reference only; the adapter is not notified, so rows refresh on the next
     * notify call.
     */
    public void setItems(List<Movie> movies) {
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Movie movie = movies.get(position);
        if (movies == null) return;

        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        holder.title.setText(movie.getTitle());

        MyLog.log("TEST----title:"+movie.getTitle());

        // Returning true from onLongClick consumes the press, so the ordinary click listener set
        // below does not also fire for it.
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog gets both the video id as a string and the Movie object itself.
                DialogFragment dialogFragment = new ConfirmCancelFavorBuilder().create(String.valueOf(movie.getVideoId()), movie);
                dialogFragment.setCancelable(true);
                // The constructor's Context must be a FragmentActivity, because the dialog is
                // shown through its support fragment manager; any other Context fails this cast.
                dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ConfirmCancelFavorFragment");
                return true;
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMovieDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });
        // Hidden unconditionally because this list has no selection mode.
        holder.selectBox.setVisibility(View.GONE);
    }

    @Override
    public MovieFavorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_favor_list, parent, false);
        return new MovieFavorListAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView cover;
        TextView title;
        CheckBox selectBox;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.iv_img);
            title = itemView.findViewById(R.id.tv_name);
            selectBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
