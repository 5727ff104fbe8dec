/*
 * Episode picker whose cells show the episode name, or the 1-based number when the name is empty,
 * and are styled by each play's selected flag. A tap clears the flag on the play remembered in
 * lastVideoPlay, sets it on the tapped play, remembers that play, rebinds every cell and then
 * tells the optional listener. lastVideoPlay is public and starts null, so a play flagged before
 * the first tap is cleared by that tap only if the caller has set the field.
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

public class SelectVideoItemAdapter1 extends RecyclerView.Adapter<SelectVideoItemAdapter1.ViewHolder> {

    private Context context;
    private List<VideoDetailPlay> plays;

    /**
     * The play selected by the latest tap. Clearing it before each new selection keeps exactly one
     * play flagged once tapping has started.
     */
    public VideoDetailPlay lastVideoPlay;

    public SelectVideoItemAdapter1(Context context, List<VideoDetailPlay> videoLastBeanList) {
        this.context = context;
        this.plays = videoLastBeanList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return plays == null ? 0 : plays.size();
    }


    public interface OnButtonClickListener {
        public void onBtnClick(int position,VideoDetailPlay videoLast);
    }

    private OnButtonClickListener onButtonClickListener;

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // A null list or a null entry skips binding for this cell, including the click handler.
        if(plays == null || plays.get(position) == null) return;
        final VideoDetailPlay play =plays.get(position);

        // Example: a third cell whose episode name is null or empty shows "3".
        if(!TextUtils.isEmpty(plays.get(position).getEpisodeName())){

            holder.btnJi.setText(plays.get(position).getEpisodeName());
        }else{
            holder.btnJi.setText(String.valueOf(position+1));

        }

        // The flag is an int: 1 draws the selected background, colour and playing icon, and any
        // other value draws the normal style with the icon hidden.
        if (play.getSelected() == 1) {
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_ji_play_select);
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_2A60B8));
            holder.ivPlaying.setVisibility(View.VISIBLE);
            // Glide loads the playing indicator drawable into the icon only for the selected cell.
            Glide.with(context).load(R.drawable.ic_video_is_play).into(holder.ivPlaying);
        } else {
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_ji_play_normal);
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_333333));
            // GONE also removes the icon's space from the layout, so normal cells lay out without
            // it.
            holder.ivPlaying.setVisibility(View.GONE);
        }


        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing comes before setting, so tapping the already selected play leaves it
                // selected.
                if(lastVideoPlay != null){
                    lastVideoPlay.setSelected(0);
                }
                play.setSelected(1);
                lastVideoPlay = play;
                // Rebinds every cell so both the old and the new selection redraw before the
                // listener runs.
                notifyDataSetChanged();
                if (onButtonClickListener != null) {

                    // Passes the entry read from the list at tap time together with the position
                    // captured at bind time.
                    onButtonClickListener.onBtnClick(position,plays.get(position));
                }
            }
        });

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the cell frame, episode label and playing icon; taps are taken by the label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layoutRoot;
        TextView btnJi;
        ImageView ivPlaying;

        public ViewHolder(View view) {
            super(view);

            layoutRoot = (FrameLayout) view.findViewById(R.id.layout_root);
            btnJi = (TextView) view.findViewById(R.id.btn_ji);
            ivPlaying = (ImageView) view.findViewById(R.id.iv_playing);
        }
    }

}
