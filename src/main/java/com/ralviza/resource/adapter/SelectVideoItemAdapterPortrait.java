/*
 * Shows episode buttons for the portrait player, labelled with the name or 1-based number and
 * coloured by the selected flag. Unlike the full-screen list, a tap clears only the episode
 * remembered in lastVideoPlay. It then flags the tapped episode, remembers it, redraws every row,
 * and reports the position and episode to the listener.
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

/**
 * 选集   竖屏
 * <p>
 */

public class SelectVideoItemAdapterPortrait extends RecyclerView.Adapter<SelectVideoItemAdapterPortrait.ViewHolder> {
    /**
     * Episode flagged by the last tap. It is public so the host can point it at an episode it
     * selected itself, because a tap clears the selected flag only on this item.
     */
    public VideoDetailPlay lastVideoPlay;
    private Context context;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;

    public SelectVideoItemAdapterPortrait(Context context, List<VideoDetailPlay> plays) {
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
            // An episode without a name shows its 1-based position, so row 0 shows "1".
            holder.btnJi.setText(String.valueOf(position + 1));
        }
        if (play.getSelected() == 1) {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_3784DD));
        } else {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is null before the first tap, so the first tap clears nothing. Any episode
                // already flagged in the data keeps its flag unless it was stored here.
                if (lastVideoPlay != null) {
                    lastVideoPlay.setSelected(0);
                }
                play.setSelected(1);
                lastVideoPlay = play;
                // Redraws all rows so both the old and the new selection repaint their colours.
                notifyDataSetChanged();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBtnClick(position, plays.get(position));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent,
                false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView btnJi;

        public ViewHolder(View itemView) {
            super(itemView);
            btnJi = (TextView) itemView.findViewById(R.id.btn_ji);
        }

    }

    public interface OnButtonClickListener {
        void onBtnClick(int index, VideoDetailPlay play);
    }

}
