/*
 * Feeds a grid of recommended movies to a RecyclerView, loads each poster with Glide, and opens
 * the movie detail screen when the poster or the title is tapped. The constructor cuts up to three
 * fixed three-item groups out of the supplied list. changeData then swaps the displayed list among
 * those groups, so the state that drives binding is the movies field together with currentIndex.
 * Until changeData is first called, the full list is shown, capped at six rows when isSubData is
 * true.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.GlideRoundTransform;

import java.util.List;

public class MainIndexRecommendMovieAdapter extends RecyclerView.Adapter<MainIndexRecommendMovieAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;
    private OnContentClickListener contentClickListener;
    private RequestOptions requestOptions;

    /**
     * Group views over the constructor's list, or null when the list is too short for them; each
     * is a List.subList view of the same backing list, not a copy.
     */
    List<Movie> subList1 = null;
    List<Movie> subList2 = null;
    List<Movie> subList3 = null;
    /**
     * Starts at 1 even though the full list, not subList1, is shown first, so the first changeData
     * call moves straight to subList2.
     */
    private int currentIndex = 1;
    /**
     * When true, getItemCount caps the shown rows at six.
     */
    private boolean isSubData = true;

    /**
     * Defaults isSubData to true, so the six-row cap applies.
     */
    public MainIndexRecommendMovieAdapter(Context context, List<Movie> list) {
        this(context, list, true);
    }

    public MainIndexRecommendMovieAdapter(Context context, List<Movie> list, boolean isSubData) {
        this.context = context;
        this.movies = list;
        this.isSubData = isSubData;
        // Shared by every bind: the memory cache stays on and the disk cache keeps the fetched
        // source data.
        requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA);

        // subList end indices are exclusive, so each group holds three items and indices 0, 4 and
        // 8 are never in a group; a list of 10 gives subList1 = items 1..3 and subList2 = items
        // 5..7, but no subList3.
        if (list.size() >= 5) {
            subList1 = list.subList(1, 4);
        }

        if (list.size() >= 9) {
            subList2 = list.subList(5, 8);
        }

        if (list.size() >= 13) {
            subList3 = list.subList(9, 12);
        }
    }

    // Rotates to the next group of movies
    public void changeData() {
        // Cycles 1→2→3→1, but only when the target group exists; with the 10-item example, the
        // first call moves to group 2 and later calls stay there because subList3 is null.
        if (currentIndex == 1) {
            if (subList2 != null) {
                currentIndex = 2;
                movies = subList2;
                // The whole list reference changed, so every row is rebound.
                notifyDataSetChanged();
            }
        } else if (currentIndex == 2) {
            if (subList3 != null) {
                currentIndex = 3;
                movies = subList3;
                notifyDataSetChanged();
            }
        } else if (currentIndex == 3) {
            if (subList1 != null) {
                currentIndex = 1;
                movies = subList1;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: a full list of 20 shows 6 rows; after changeData, a three-item group shows 3.
        if (isSubData) {
            return movies == null ? 0 : movies.size() > 6 ? 6 : movies.size();
        } else {
            return movies == null ? 0 : movies.size();
        }
    }

    public void setItemClickListener(OnContentClickListener Listener) {
        this.contentClickListener = Listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;
        TextView tvDesc;
        TextView tvState;
        TextView tvProgress;
        TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvState = itemView.findViewById(R.id.tv_state);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the holder keeps what it last
        // showed.
        if (movies == null || movies.get(position) == null) {
            return;
        }

        // GlideRoundTransform applies a corner radius of 5, and the placeholder shows until the
        // image arrives.
        Glide.with(context)
                .load(movies.get(position).getImgUrl())
                .apply(requestOptions)
                .placeholder(R.drawable.bg_movie_place_holder_corner)
                .transform(new GlideRoundTransform(App.getContext(), 5))
                .into(holder.ivImage);

        // Each badge is set to GONE when its text is empty, so a recycled row does not keep an
        // older value.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setText(movies.get(position).getUpdateText());
        } else {
            holder.tvProgress.setVisibility(View.GONE);
        }

        holder.tvName.setText(movies.get(position).getTitle());
        // The description line is always hidden in this row layout.
        holder.tvDesc.setVisibility(View.GONE);

        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(score);
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }

        //影片整体点击处理
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The movie is looked up by position at click time, so it comes from whatever list
                // changeData has set by then.
                IntentManager.startMovieDetailActivity(App.getContext(),
                        String.valueOf(movies.get(position).getVideoId()));
            }
        });
        // The title opens the same detail screen as the poster.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startMovieDetailActivity(App.getContext(),
                        String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_suggest_movie_new, parent, false);
        return new ViewHolder(view);
    }

    public interface OnContentClickListener {
        void onContentClick(Movie movie);
    }

}
