/*
 * Lists viewing history with two row kinds chosen by the record type. Type 1 records become header
 * rows that show their title as a time label. All other records become data rows with a cover, a
 * title with an episode number, the total time and the remaining time. isShow switches an edit
 * mode: the checkboxes appear, and tapping a data row flips its select flag instead of opening the
 * movie detail screen. The selection is stored on the VideoRecord objects in the caller's list.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.RequestBuilder;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class ViewHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<VideoRecord> movies;

    /**
     * Edit mode flag. It starts false, so rows open the detail screen until isShow(true) is
     * called.
     */
    private boolean isShow;

    public ViewHistoryListAdapter(Context context, List<VideoRecord> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Rebinds every row so the checkboxes match the flags just toggled.
     */
    private void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Indexes the list directly, so it needs a non-null list and a valid position.
     */
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Type 1 maps to view type 1 (time header) and every other type to 2 (data row). These are the
     * two values onCreateViewHolder inflates for.
     */
    @Override
    public int getItemViewType(int position) {
        final VideoRecord videoRecord = (VideoRecord) getItem(position);
        if (videoRecord.getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Setting the mode and rebinding all rows is what shows or hides every checkbox at once.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
        MyLog.log("TEST----isShow:" + isShow);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoRecord videoRecord = movies.get(position);
        if (movies == null) {
            return ;
        }
        if (holder instanceof ViewHolderData) {
            // The placeholder drawable is shown until the cover URL finishes loading.
            RequestBuilder builder = GlideApp.with(context).load(videoRecord.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder);
            builder.into(((ViewHolderData) holder).ivCover);
            // The stored episode index plus one is shown, so a lastViewJi of 0 gives "第1集".
            String title = videoRecord.getTitle() + "  第" + (videoRecord.getLastViewJi() + 1) + "集";
            ((ViewHolderData) holder).tvTitle.setText(title);
            ((ViewHolderData) holder).tvTotal.setText(JZUtils.stringForTime(videoRecord.getTotalTime()));
            // Remaining time is total minus last viewed. For example, 600000 and 150000 give
            // stringForTime(450000). It is shown only when the total is not smaller, and cleared otherwise.
            if (videoRecord.getTotalTime() >= videoRecord.getLastViewTime()) {
                ((ViewHolderData) holder).tvRemainTime.setText("剩余 "
                        + JZUtils.stringForTime(videoRecord.getTotalTime() - videoRecord.getLastViewTime()));
            } else {
                ((ViewHolderData) holder).tvRemainTime.setText("");
            }
            MyLog.log("TEST----viewrecord id:" + videoRecord.getId());
            ((ViewHolderData) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap flips this record's select flag and redraws the list.
                    // Otherwise it opens the detail screen, passing the video id as a string.
                    if (isShow) {
                        Log.d("TEST", "TEST-----onClick1:" + videoRecord.isSelect());
                        videoRecord.setSelect(!videoRecord.isSelect());
                        Log.d("TEST", "TEST-----onClick2:" + videoRecord.isSelect());
                        refreshData();
                    } else {
                        IntentManager.startMovieDetailActivity(context,
                                String.valueOf(videoRecord.getVideoId()));
                    }
                }
            });
            // The checkbox is visible only in edit mode.
            if (isShow) {
                ((ViewHolderData) holder).cbSelect.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderData) holder).cbSelect.setVisibility(View.GONE);
            }
            // The checked state is written only in edit mode, so a hidden checkbox keeps whatever
            // state it last had.
            if (isShow) {
                ((ViewHolderData) holder).cbSelect.setChecked(videoRecord.isSelect());
            }
        } else if (holder instanceof ViewHolderTime) {
            ((ViewHolderTime) holder).tvTime.setText(videoRecord.getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any value other than 1 or 2 would return null, but getItemViewType produces only these
        // two.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_movie_time, parent, false);
            return new ViewHolderTime(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_history, parent, false);
            return new ViewHolderData(view);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift.
        return position;
    }

    static class ViewHolderTime extends RecyclerView.ViewHolder{

        View rootView;

        TextView tvTime;

        public ViewHolderTime(View view) {
            super(view);
            this.rootView = view;
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * The title and remaining-time views come from the tv_name and tv_time ids of the data layout.
     */
    static class ViewHolderData extends RecyclerView.ViewHolder{

        View rootView;
        ImageView ivCover;
        TextView tvTitle;

        TextView tvRemainTime;
        TextView tvTotal;

        CheckBox cbSelect;

        public ViewHolderData(View view) {
            super(view);
            this.rootView = view;
            ivCover = view.findViewById(R.id.iv_cover);
            tvTitle = view.findViewById(R.id.tv_name);
            tvRemainTime = view.findViewById(R.id.tv_time);
            cbSelect = view.findViewById(R.id.cb_select);
            tvTotal = view.findViewById(R.id.tv_total);
        }
    }
}
