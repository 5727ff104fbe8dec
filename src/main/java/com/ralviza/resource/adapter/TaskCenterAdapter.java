/*
 * Lists tasks from MissionBean objects, each with a name, a description, a coin reward and an
 * action button whose look depends on the task type and the stored sign flag. The button colours
 * and drawables come from App.getContext() rather than the adapter's own context. A tap on the
 * button hands the task bound to that row to the OnItemClickListener, which decides what to do
 * with it.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.MissionBean;
import com.ralviza.resource.manager.AppInfoSPManager;

import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.ViewHolder> {
    private Context context;
    private List<MissionBean> beans;
    private OnItemClickListener onItemClickListener;


    public TaskCenterAdapter(Context context, List<MissionBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MissionBean mission = beans.get(position);
        if (beans == null) {
            return;
        }
        // The icon is hidden on every row, whatever the task.
        holder.iconView.setVisibility(View.GONE);

        holder.nameView.setText(mission.getTaskName());
        holder.descView.setText(mission.getTaskDesc());
        // Reward text gets a plus prefix and the coin unit as suffix, so a coin value of 10 shows
        // "+10金币".
        holder.coinView.setText("+" + mission.getCoin() + "金币");
        holder.actionButton.setText("去完成");

        // Only a type 2 task reads the sign flag from AppInfoSPManager. A value of 1 shows the
        // grey finished button with "已完成"; any other value shows the white to-do button.
        if (mission.getTaskType() == 2) {
            if (AppInfoSPManager.getInstance().getSign() == 1) {
                holder.actionButton.setTextColor(App.getContext().getResources().getColor(R.color.color_666666));
                holder.actionButton.setBackground(ContextCompat.getDrawable(App.getContext(), R.drawable.bg_ralviza_coin_gomoneyed));
                holder.actionButton.setText("已完成");
            } else {
                holder.actionButton.setTextColor(App.getContext().getResources().getColor(R.color.white));
                holder.actionButton.setBackground(ContextCompat.getDrawable(App.getContext(), R.drawable.bg_ralviza_coin_gomoney));
                holder.actionButton.setText("去完成");
            }
        } else {
            // Every branch sets the colour, background and text again, because a recycled holder
            // may still carry the finished style from an earlier row.
            holder.actionButton.setTextColor(App.getContext().getResources().getColor(R.color.white));
            holder.actionButton.setBackground(ContextCompat.getDrawable(App.getContext(), R.drawable.bg_ralviza_coin_gomoney));
            holder.actionButton.setText("去完成");
        }


        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // mission is the bean captured at bind time, so the listener gets the task
                    // shown on this row.
                    onItemClickListener.onTaskClick(mission);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_center, parent,
                false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView iconView;
        TextView nameView;
        TextView descView;
        TextView coinView;
        Button actionButton;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iconView = (ImageView) rootView.findViewById(R.id.iv_mission);
            nameView = (TextView) rootView.findViewById(R.id.tv_name);
            descView = (TextView) rootView.findViewById(R.id.tv_desc);
            coinView = (TextView) rootView.findViewById(R.id.tv_coin_count);
            actionButton = (Button) rootView.findViewById(R.id.btn_do);
        }
    }

    public interface OnItemClickListener {
        void onTaskClick(MissionBean mission);
    }
}
