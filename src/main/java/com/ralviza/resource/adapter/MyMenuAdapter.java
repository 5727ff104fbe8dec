/*
 * Shows a list of MyMenu entries in a RecyclerView, one row per entry with an icon and a name.
 * onCreateViewHolder inflates the row layout and ViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the entry at the given position and sends row
 * clicks to the optional listener.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MyMenu;

import java.util.List;

public class MyMenuAdapter extends RecyclerView.Adapter<MyMenuAdapter.ViewHolder> {

    private Context context;
    private List<MyMenu> menus;


    public MyMenuAdapter(Context context, List<MyMenu> videoLastBeanList) {
        this.context = context;
        this.menus = videoLastBeanList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data is
        // available.
        return menus == null ? 0 : menus.size();
    }

    /**
     * Receives the tapped entry and the position it was bound at.
     */
    public interface OnItemClickListener {
        public void onItemClick(MyMenu videoLast, int position);
    }

    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final MyMenu videoLast = menus.get(position);
        if(menus == null) return;

        // getIconRes must return a drawable resource id, because setImageResource resolves it as
        // one.
        holder.ivIcon.setImageResource(videoLast.getIconRes());
        holder.tvName.setText(videoLast.getName());

        // The handler captures the position from this bind and reads the entry from the list again
        // when the row is tapped.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {

                    itemClickListener.onItemClick(menus.get(position), position);
                }
            }
        });

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_menu, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the row's views so the id lookups run once per inflated row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ivIcon = (ImageView) view.findViewById(R.id.iv_res);
            tvName = (TextView) view.findViewById(R.id.tv_name);

        }
    }
}
