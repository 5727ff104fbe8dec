/*
 * Shows a list of GoldList entries, one row per entry with its description, date and coin amount
 * followed by the 金币 suffix. onCreateViewHolder inflates the item layout, and the ViewHolder looks
 * up the three text views once, so onBindViewHolder only has to set text. The list reference is
 * shared with whoever passed it in, and it can be swapped through setItems.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.GoldList;

import java.util.List;

public class RalviZaCoinAdapter extends RecyclerView.Adapter<RalviZaCoinAdapter.ViewHolder> {
    private Context context;
    private List<GoldList> beans;

    public RalviZaCoinAdapter(Context context, List<GoldList> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Replaces only the reference and does not notify the RecyclerView, so callers must refresh it
     * themselves after swapping.
     */
    public void setItems(List<GoldList> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GoldList bean = beans.get(position);
        if (beans == null) {
            return;
        }
        holder.nameView.setText(bean.getDescription());
        holder.timeView.setText(bean.getDate());
        // The coin value is turned into text before the suffix is added, so a coin value of 50
        // shows "50金币".
        holder.coinView.setText(String.valueOf(bean.getCoin()) + "金币");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ralviza_coin_detail, parent,
                false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView nameView;
        TextView timeView;
        TextView coinView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = (TextView) rootView.findViewById(R.id.tv_name);
            timeView = (TextView) rootView.findViewById(R.id.tv_time);
            coinView = (TextView) rootView.findViewById(R.id.tv_coin_count);
        }
    }
}
