/*
 * Lists movies as one-line titles in a RecyclerView, highlights the current search string in each
 * title, and reports taps to an optional listener. The owner supplies the list, the search string
 * and the listener through setters. None of these setters notify the adapter, so the owner must
 * call a notify method before changes appear. Each row's click handler holds the Movie that was
 * bound to that row.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.util.AppUtil;

import java.util.List;

public class AssicateSearchAdapter extends RecyclerView.Adapter<AssicateSearchAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;
    private OnItemClickListener listener;
    private String searchStr;

    public AssicateSearchAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return movies == null ? 0 : movies.size();
    }

    /**
     * This replaces the list reference only. Visible rows stay unchanged until the owner notifies
     * the adapter.
     */
    public void setItems(List<Movie> items) {
        movies = items;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSearchStr(String str) {
        this.searchStr = str;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final Movie movie = movies.get(position);
        if (movies == null) {
            return;
        }

        // The plain title is set first so that a recycled row loses an earlier highlight when the
        // search string is now empty.
        viewHolder.tvName.setText(movie.getTitle());
        // Highlighting runs only for a non-empty search string, so null and "" both leave the
        // plain title.
        if(!TextUtils.isEmpty(searchStr)){
            AppUtil.highlightSearchText(context, viewHolder.tvName,
                    movie.getTitle(),
                    searchStr);
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener.onItemClick(movie);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but not attaching it gives the row the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_assicate_search_result, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(Movie movie);
    }

}
