/*
 * Binds up to six Movie entries from a caller-supplied list into item_home_movie rows, each
 * showing a poster loaded by Glide, an optional update label and a title. Tapping the poster or
 * the title opens the movie detail screen through IntentManager, using the application context and
 * the movie's video id as a string. The adapter keeps the caller's list by reference, so changes
 * to it appear only after the caller notifies the adapter.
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

import java.util.List;

public class HomeMovieAdapter extends RecyclerView.Adapter<HomeMovieAdapter.ViewHolder>
{

	private Context context;
	private List<Movie> movies;


	public HomeMovieAdapter(Context context,List<Movie> movies)
	{
		this.context = context;
		this.movies = movies;
	}

	@Override
	public int getItemCount() {
		// Caps the row count at six: a list of 10 shows 6 rows, a list of 4 shows 4, and a null
		// list shows none.
		return movies==null?0:(movies.size()>6?6:movies.size());
	}


	private OnContentClickListener contentClickListener;

	public void setItemClickListener(OnContentClickListener listener) {
		this.contentClickListener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		// A null entry skips binding entirely, so that recycled row keeps whatever the previous
		// bind put in it.
		if (movies != null && movies.get(position) != null) {
			GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_movie_place_holder_corner).into(holder.ivImage);

			// Null or empty update text hides the label with GONE so it takes no space. The
			// visible branch must set VISIBLE again because a recycled row may have been hidden
			// earlier.
			if(!TextUtils.isEmpty(movies.get(position).getUpdateText()))
			{
				holder.tvProgress.setVisibility(View.VISIBLE);
				holder.tvProgress.setText(movies.get(position).getUpdateText());
			}
			else
				holder.tvProgress.setVisibility(View.GONE);

			holder.tvName.setText(movies.get(position).getTitle());

			holder.ivImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is captured at bind time, so the tap reads the list at that
					// index when it happens.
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

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);

		return new ViewHolder(view);

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View layoutRoot;
		ImageView ivImage;
		TextView tvName;
		TextView tvProgress;

		public ViewHolder(View itemView) {

			super(itemView);

			layoutRoot = itemView.findViewById(R.id.layout_root);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
		}
	}


	/**
	 * Callback type that receives the tapped Movie; setItemClickListener stores it in
	 * contentClickListener.
	 */
	public interface OnContentClickListener {

		void onContentClick(Movie movie);
	}

}
