/*
 * Shows a list of VideoDetailPlay entries as buttons. Each button is labelled with its episode
 * name, or with its 1-based position when the name is empty. The selected flag on each entry (1
 * means selected) picks a highlighted or normal style and shows or hides the playing icon.
 * refreshPlay (by index), selectItem (by id and URL) and a tap on a row each set that flag and
 * then rebind every row. A tap also reports the item to the listener first. The adapter keeps the
 * caller's list reference, so the flags are written onto the caller's objects.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;

import java.util.List;

public class VideoPlayAdapter1 extends RecyclerView.Adapter<VideoPlayAdapter1.ViewHolder> {

    private Context context;

    private List<VideoDetailPlay> plays;

    private OnButtonClickListener onButtonClickListener;

    public VideoPlayAdapter1(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return plays == null ? 0 : plays.size();
    }

    /**
     * Returns the same list instance the adapter reads, so edits made through it show after the
     * next notify call.
     */
    public List<VideoDetailPlay> getPlays() {
        return plays;
    }

    /**
     * Needs a non-null list and an index inside it whose entry is not null. Null entries are
     * skipped while clearing, but the target entry is dereferenced directly.
     */
    public void refreshPlay(int position) {
        for (VideoDetailPlay play1 : plays) {
            if (play1 != null) {
                play1.setSelected(0);
            }
        }
        plays.get(position).setSelected(1);
        notifyDataSetChanged();
    }

    /**
     * 设置选择播放源
     */
    public void selectItem(VideoDetailPlay play) {
        if (plays == null || play == null) {
            return ;
        }
        for (VideoDetailPlay item : plays) {
            if (item == null) {
                continue;
            }
            // An entry matches only when both the id and the play URL are equal. TextUtils.equals
            // treats two nulls as equal. Two sources with the same id but different URLs stay
            // apart, and every matching entry is marked.
            if (item.getId() == play.getId() && TextUtils.equals(item.getPlayUrl(), play.getPlayUrl())) {
                item.setSelected(1);
            } else {
                item.setSelected(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must trigger a refresh for the
     * rows to change.
     */
    public void setPlays(List<VideoDetailPlay> plays) {
        this.plays = plays;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (plays == null || plays.get(position) == null) {
            return ;
        }
        final VideoDetailPlay play = plays.get(position);
        // With an empty episode name the label falls back to position + 1, so position 0 shows
        // "1".
        if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
            holder.btnJi.setText(plays.get(position).getEpisodeName());
        } else {
            holder.btnJi.setText(String.valueOf((position + 1)));
        }
        // Only the value 1 counts as selected, and any other value gets the normal style. Each
        // branch sets the background, text colour and icon visibility, because a recycled holder
        // may still carry the other style.
        if (play.getSelected() == 1) {
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_ji_play_select);
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_2A60B8));
            holder.ivPlaying.setVisibility(View.VISIBLE);
            Glide.with(context)
                .load(R.drawable.ic_video_is_play)
                .into(holder.ivPlaying);
        } else {
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_ji_play_normal);
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.ivPlaying.setVisibility(View.GONE);
        }
        // The listener captures the bind-time position. Without a registered listener a tap does
        // nothing, and the selection is not changed.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonClickListener != null) {
                    // The callback runs before the flags are rewritten, so during the call the
                    // list still holds the old selection.
                    onButtonClickListener.onBtnClick(plays.get(position), position);
                    for (int i = 0; i < plays.size(); i++) {
                        // 初始化列表状态
                        if (plays.get(i) != null) {
                            plays.get(i).setSelected(0);
                        }
                    }
                    play.setSelected(1);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        FrameLayout layoutRoot;

        TextView btnJi;

        ImageView ivPlaying;

        public ViewHolder(View view){
            super(view);
            layoutRoot = view.findViewById(R.id.layout_root);
            btnJi = view.findViewById(R.id.btn_ji);
            ivPlaying = view.findViewById(R.id.iv_playing);
        }
    }

    /**
     * Receives the tapped entry and its bind-time position.
     */
    public interface OnButtonClickListener{
        void onBtnClick(VideoDetailPlay play, int position);
    }
}
