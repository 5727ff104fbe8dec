/*
 * Shows a ranked list of hot search titles. Each row shows its 1-based rank, coloured by place,
 * and the title of the HotResult at its position. Tapping anywhere on the row posts a
 * SelectKeyWordEvent with that title on the default EventBus, so the search runs in whichever
 * subscriber is registered there.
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
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.event.SelectKeyWordEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchMovieHotAdapter extends RecyclerView.Adapter<SearchMovieHotAdapter.ViewHolder> {

    private Context context;
    private List<SearchHistoryHotBean.HotResult> hots;

    public SearchMovieHotAdapter(Context context, List<SearchHistoryHotBean.HotResult> hotResults) {
        this.context = context;
        this.hots = hotResults;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return hots == null ? 0 : hots.size();
    }


    public interface OnContentClickListener {
        public void onHotClick(SearchHistoryHotBean.HotResult videoLast);
    }

    private OnContentClickListener contentClickListener;

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // A null list or a null entry skips binding for this row, including the click handler.
        if(hots == null || hots.get(position)==null) return;
        // Rank is the position plus one; joining it with an empty string turns the int into text,
        // so position 0 shows "1".
        holder.tvNumber.setText(""+(position + 1));
        // Positions 0, 1 and 2 each get their own colour resource and every later position shares
        // one. Every branch sets a colour, so a recycled row can't keep a top-three colour.
        if(position == 0){
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_D0021B));
        }else if(position == 1){
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_FB8F33));
        }else if(position == 2){
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_F0D502));
        }else {
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_C8C8C8));
        }

        holder.tvName.setText(hots.get(position).title);
        // The whole row takes taps, and the title is read from the list again at tap time using
        // the position captured here.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectKeyWordEvent(hots.get(position).title));
            }
        });

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_hot, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the row root, rank, title and sort icon views so the id lookups run once per inflated
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        TextView tvNumber;
        TextView tvName;
        ImageView ivSort;


        public ViewHolder(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layout_root);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivSort = (ImageView) view.findViewById(R.id.iv_sort);
        }
    }

}
