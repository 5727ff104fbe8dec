/*
 * Binds a MovieAlbum row much like the other album binder, with the same layout and the same
 * three-column grid. The differences are that the "more" link is hidden and the movie adapter is
 * built with an extra false argument. onCreateViewHolder inflates the row and finds its views
 * once. onBindViewHolder then runs for each item a holder shows, resetting the title, the listener
 * and the grid every time, because holders are reused. The adapter field is overwritten by each
 * non-empty bind.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainIndexRecommendMovieAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;

public class MainIndexRecommendAlbumtemViewBinderLatest extends ItemViewBinder<MovieAlbum, MainIndexRecommendAlbumtemViewBinderLatest.MainIndexMovieItemViewHolder> {

    /**
     * Refers only to the adapter of the most recently bound non-empty row; rows bound earlier keep
     * their own adapters through their RecyclerViews.
     */
    private MainIndexRecommendMovieAdapter adapter;

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexMovieItemViewHolder holder, @NonNull final MovieAlbum item) {
        holder.tvTitle.setText(item.getAlbumTitle());
        // Hidden on every bind, so the click listener attached just below stays in place but
        // receives no taps while the view is GONE.
        holder.tvMore.setVisibility(View.GONE);
        // The cast needs getVideoList to return an ArrayList or null; another List type throws
        // ClassCastException.
        ArrayList<Movie> videos = (ArrayList<Movie>) item.getVideoList();
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startAlbumDetailActivity(App.getContext(), item.getAlbumTitle(), item.getAlbumId(), item.getAlbumTitle());
            }
        });
        // With a null or empty list the grid's adapter is cleared, so no earlier album's movies remain.
        if (videos == null || videos.size() == 0) {
            holder.recyclerView.setAdapter(null);
        } else {
            if (videos != null && videos.size() > 0) {
                // Three spans per row; for example, seven movies lay out as rows of 3, 3 and 1.
                GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 3);
                // Added only while the RecyclerView has none, so rebinding a recycled holder
                // doesn't stack decorations; the spacings are 2dp and 1dp in pixels, for 3
                // columns.
                if (holder.recyclerView.getItemDecorationCount() == 0) {
                    holder.recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dpToPx(holder.getContext(), 2.0F), DisplayUtil.dpToPx(holder.getContext(), 1.0F), 3));
                }

                holder.recyclerView.setLayoutManager(layoutManager);

                // The only difference from the other album binder's adapter call is the third
                // argument, false; its effect is decided inside MainIndexRecommendMovieAdapter.
                adapter = new MainIndexRecommendMovieAdapter(holder.getContext(), videos, false);
                holder.recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    @NonNull
    protected MainIndexMovieItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is not attached to parent here; RecyclerView adds it, and parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.item_index_suggest_album, parent, false);
        return new MainIndexMovieItemViewHolder(root);
    }

    /**
     * Finds each view by id once when the holder is created; BaseViewHolder keeps the item view's
     * context for getContext.
     */
    public static class MainIndexMovieItemViewHolder extends BaseViewHolder {

        View layoutRoot;
        ImageView ivImg;
        TextView tvChange;
        TextView tvTitle;
        TextView tvMore;
        RecyclerView recyclerView;

        public MainIndexMovieItemViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycleView);
        }
    }
}
