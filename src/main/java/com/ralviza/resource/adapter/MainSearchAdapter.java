/*
 * Supplies rows inflated from item_movie_list for a list of MainMovieList objects. The row count
 * follows the list size and is zero for a null list. The holder looks up the same views as
 * MainMovieListAdapter's holder, and the listener interface mirrors that one with a row tap and a
 * tvSub tap.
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
import com.ralviza.resource.bean.MainMovieList;

import java.util.List;

public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.ViewHolder> {
    private Context context;
    private List<MainMovieList> movies;
    private MainSearchAdapter.OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public MainSearchAdapter(Context context, List<MainMovieList> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setItemClickListener(MainSearchAdapter.OnItemClickListener Listener) {
        this.itemClickListener = Listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainMovieList movie = movies.get(position);
        if (movies == null) {
            return;
        }
    }

    @Override
    public MainSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_list, parent, false);
        return new MainSearchAdapter.ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(MainMovieList movie, int position);

        void onSubClick(MainMovieList movie);
    }


    /**
     * Each lookup runs once per inflated row; an id missing from the layout leaves that field
     * null.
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
