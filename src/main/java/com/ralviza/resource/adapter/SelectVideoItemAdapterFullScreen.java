/*
 * Shows episode buttons for the full-screen player, each labelled with its name or 1-based number
 * and coloured by its selected flag. A tap clears the flag on every episode in the list, sets it
 * on the tapped one, redraws all rows, and passes the episode and its position to the listener.
 * After any tap, exactly the tapped episode is selected.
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
import com.ralviza.resource.bean.VideoDetailPlay;

import java.util.List;

public class SelectVideoItemAdapterFullScreen extends RecyclerView.Adapter<SelectVideoItemAdapterFullScreen.ViewHolder> {

    private Context context;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;

    public SelectVideoItemAdapterFullScreen(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (plays == null || plays.get(position) == null) {
            return;
        }

        final VideoDetailPlay play = plays.get(position);
        if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
            holder.btnJi.setText(plays.get(position).getEpisodeName());
        } else {
            holder.btnJi.setText(String.valueOf(position + 1));
        }
        if (play.getSelected() == 1) {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_3784DD));
        } else {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_99ffffff));
        }

        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the whole list first keeps a single selection even when the data
                // arrived with several episodes flagged.
                for (VideoDetailPlay videoDetailPlay : plays) {
                    videoDetailPlay.setSelected(0);
                }
                play.setSelected(1);

                // A full redraw is needed because the previously selected row, wherever it sits,
                // must lose its highlight colour.
                notifyDataSetChanged();
                if (onButtonClickListener != null) {
                    // position is the value captured when this row was bound, so tapping the third
                    // button reports index 2.
                    onButtonClickListener.onBtnClickFullScreen(plays.get(position), position);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play2, parent,
                false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView btnJi;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a TextView, since the whole item view is
            // cast to one.
            btnJi = (TextView) itemView;
        }

    }

    public interface OnButtonClickListener {
        void onBtnClickFullScreen(VideoDetailPlay play, int index);
    }

}
