/*
 * Shows system messages as rows with a title, a formatted creation time and the body text. The
 * ViewHolder finds the three text views once, and onBindViewHolder fills them from the
 * SystemMessageBean at that position. The list can be replaced through setItems.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SystemMessageBean;
import com.ralviza.resource.util.DateUtil;

import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {
    private Context context;
    private List<SystemMessageBean> beans;

    public SystemMessageAdapter(Context context, List<SystemMessageBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Swaps the reference only and does not notify the RecyclerView, so the caller must refresh
     * it.
     */
    public void setItems(List<SystemMessageBean> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SystemMessageBean bean = beans.get(position);
        if (beans == null) {
            return;
        }
        holder.titleView.setText(bean.getTitle());
        // createtime is wrapped in java.util.Date, which reads its long argument as milliseconds
        // since the epoch, before DateUtil turns it into display text.
        holder.timeView.setText(DateUtil.formatDateTime(new Date(bean.getCreatetime())));
        holder.contentView.setText(bean.getText());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message_list, parent,
                false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleView;
        TextView timeView;
        TextView contentView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            timeView = (TextView) rootView.findViewById(R.id.tv_time);
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
        }
    }
}
