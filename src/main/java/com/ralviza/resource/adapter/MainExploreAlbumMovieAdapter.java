/*
 * Binds up to six Movie entries into item_discover_movie rows. Each row has a rounded poster, an
 * optional update label, a title and an optional score. Tapping the poster or the title opens the
 * movie detail screen through IntentManager, using the application context and the movie's video
 * id as a string. The list is held by reference from the constructor, and no method here replaces
 * or refreshes it.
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

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.GlideRoundTransform;

import java.util.List;

public class MainExploreAlbumMovieAdapter extends RecyclerView.Adapter<MainExploreAlbumMovieAdapter.ViewHolder>
{

	private Context context;
	private List<Movie> movies;


	public MainExploreAlbumMovieAdapter(Context context,List<Movie> movies)
	{
		this.context = context;
		this.movies = movies;
	}

	@Override
	public int getItemCount() {
		// Shows at most six rows: 8 movies give 6, 3 give 3, and a null list gives 0.
		return movies==null?0:(movies.size()>6?6:movies.size());
	}


	private OnContentClickListener contentClickListener;

	public void setItemClickListener(OnContentClickListener listener) {
		this.contentClickListener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		// A null entry is skipped, so the recycled row keeps the content of its previous bind.
		if (movies != null && movies.get(position) != null) {
			// Passes 5 to GlideRoundTransform for the corners, with a placeholder shown until the
			// image arrives.
			GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_movie_place_holder_corner).transform(new GlideRoundTransform(context,5)).into(holder.ivImage);

			// Null or empty update text hides the label with GONE. Recycled rows need VISIBLE set
			// again when text is present.
			if(!TextUtils.isEmpty(movies.get(position).getUpdateText()))
			{
				holder.tvProgress.setVisibility(View.VISIBLE);
				holder.tvProgress.setText(movies.get(position).getUpdateText());
			}
			else
				holder.tvProgress.setVisibility(View.GONE);

			holder.tvName.setText(movies.get(position).getTitle());

			String score = movies.get(position).getScore();
			// The score label is shown only for a non-empty score and is otherwise removed from
			// layout with GONE.
			if(!TextUtils.isEmpty(score)) {
				holder.tvScore.setVisibility(View.VISIBLE);
				holder.tvScore.setText(score);
			} else {
				holder.tvScore.setVisibility(View.GONE);
			}

			holder.ivImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index is fixed when the row is bound, and the list is read at that index
					// only when the tap happens.
					IntentManager.startMovieDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
				}
			});

			holder.tvName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentManager.startMovieDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_movie, parent, false);

		return new ViewHolder(view);

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View layoutRoot;
		ImageView ivImage;
		TextView tvName;
		TextView tvProgress;
		TextView tvScore;

		public ViewHolder(View itemView) {

			super(itemView);

			layoutRoot = itemView.findViewById(R.id.layout_root);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
			tvScore = (TextView) itemView.findViewById(R.id.tv_score);
		}
	}


	/**
	 * Callback that receives the tapped Movie; it is stored by setItemClickListener.
	 */
	public interface OnContentClickListener {

		void onContentClick(Movie movie);
	}

}
