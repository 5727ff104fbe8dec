/*
 * Binds a pageable list of category video items into item_home_type_movie_list rows showing a
 * poster, an optional update label, an optional score and a title. Unlike the home adapters, it
 * shows every item with no cap. setItems replaces the list and redraws every row, while addItems
 * appends a page and announces only the new range. addItems changes in place the list that came
 * from the constructor or setItems, so that list must be mutable and is shared with the caller.
 * Taps on the poster or title open the movie detail screen with this adapter's own context.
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
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeMovieListAdapter extends RecyclerView.Adapter<HomeTypeMovieListAdapter.ViewHolder>
{

	private Context context;
	/**
	 * The empty list is overwritten by the constructor argument, so a null passed there stays null
	 * until setItems is called.
	 */
	private List<CategoryVideoList.VideoItem> movies = new ArrayList<>();


	public HomeTypeMovieListAdapter(Context context,List<CategoryVideoList.VideoItem> movies)
	{
		this.context = context;
		this.movies = movies;
	}

	/**
	 * 加载更多
	 */
	public void addItems(List<CategoryVideoList.VideoItem> list)
	{
		// The size is read before addAll so it marks where the new rows begin. For example, with
		// 20 rows and a 10-item page, posStart is 20 and rows 20 to 29 are reported as inserted.
		int posStart = movies.size();
		movies.addAll(list);
		notifyItemRangeInserted(posStart, list.size());
	}


	@Override
	public int getItemCount() {
		return movies==null?0:movies.size();
	}

	public void setItems(List<CategoryVideoList.VideoItem> movies)
	{
		this.movies = movies;
		// The old and new lists may differ anywhere, so every visible row is rebound rather than a
		// single range.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		if (movies != null && movies.get(position) != null) {
			GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.ivImage);

			if(!TextUtils.isEmpty(movies.get(position).getUpdateText()))
			{
				holder.tvHeaderProgress.setVisibility(View.VISIBLE);
				holder.tvHeaderProgress.setText(movies.get(position).getUpdateText());
			}
			else
				holder.tvHeaderProgress.setVisibility(View.GONE);


			// The score label follows the same rule as the update label: it is shown only for
			// non-empty text, and hidden with GONE otherwise.
			String score = movies.get(position).getScore();
			if(!TextUtils.isEmpty(score)) {
				holder.tvScore.setVisibility(View.VISIBLE);
				holder.tvScore.setText(score);
			} else {
				holder.tvScore.setVisibility(View.GONE);
			}

			holder.tvName.setText(movies.get(position).getTitle());

			holder.ivImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the adapter's context rather than the application context, unlike the
					// other movie adapters here.
					IntentManager.startMovieDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
				}
			});

			holder.tvName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentManager.startMovieDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_movie_list, parent, false);

		return new ViewHolder(view);

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View layoutRoot;
		ImageView ivImage;
		TextView tvName;
		TextView tvHeaderProgress;
		TextView tvScore;

		public ViewHolder(View itemView) {

			super(itemView);

			layoutRoot = itemView.findViewById(R.id.layout_root);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvHeaderProgress = (TextView) itemView.findViewById(R.id.tv_header_progress);
			tvScore = (TextView) itemView.findViewById(R.id.tv_score);
		}
	}


}
