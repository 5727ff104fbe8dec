/*
 * Binds a MovieAlbum to a card with its title, a count label that opens the album detail screen,
 * and a three-column grid of the album's movies. Holders are reused, so each bind sets a fresh
 * layout manager and adapter on the grid, while the spacing decoration is added only once per
 * holder.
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
import com.ralviza.resource.adapter.MainExploreAlbumMovieAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;

public class ExploreAlbumtemViewBinder extends ItemViewBinder<MovieAlbum, ExploreAlbumtemViewBinder.ExploreMovieItemViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ExploreMovieItemViewHolder holder, @NonNull final MovieAlbum album) {
        holder.tvTitle.setText(album.getAlbumTitle());

        // The cast requires getVideoList to return an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList<Movie> videos = (ArrayList<Movie>) album.getVideoList();

        holder.tvMore.setVisibility(View.VISIBLE);
        // The label comes from getVideoCount, not from the list size; a count of 12 gives "共12部".
        holder.tvMore.setText("共" + album.getVideoCount() + "部");
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album title is passed twice, and the application context is used rather than
                // the holder's.
                IntentManager.startAlbumDetailActivity(App.getContext(), album.getAlbumTitle(), album.getAlbumId(), album.getAlbumTitle());
            }
        });

        // With a null or empty video list the grid's adapter is cleared, so nothing from an
        // earlier bind remains.
        if (videos != null && videos.size() > 0) {
            GridLayoutManager manager = new GridLayoutManager(holder.getContext(), 3);
            // Decorations pile up on a RecyclerView, so adding one on each rebind of a recycled
            // holder would stack the spacing; the count check keeps it to one.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                // The 2dp and 1dp gaps are converted to pixels for the screen density, and the
                // span count of 3 matches the grid manager.
                holder.recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dpToPx(holder.getContext(), 2.0F), DisplayUtil.dpToPx(holder.getContext(), 1.0F), 3));
            }
            holder.recyclerView.setLayoutManager(manager);
            // A new adapter over the full list is built on each bind, laid out three per row,
            // replacing the adapter an earlier bind left.
            holder.recyclerView.setAdapter(new MainExploreAlbumMovieAdapter(holder.getContext(), album.getVideoList()));
        } else {
            holder.recyclerView.setAdapter(null);
        }
    }

    @NonNull
    @Override
    protected ExploreMovieItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_album, parent, false);
        return new ExploreMovieItemViewHolder(root);
    }

    public static class ExploreMovieItemViewHolder extends BaseViewHolder {
        View layoutRoot;
        TextView tvTitle;
        TextView tvMore;
        RecyclerView recyclerView;
        ImageView ivImg;

        public ExploreMovieItemViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }

    }
}
