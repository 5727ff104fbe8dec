/*
 * Shows past search keywords as tappable titles. Each row is bound from the name of the
 * HistoryResult at its position. Tapping a title posts a SelectKeyWordEvent carrying that name on
 * the default EventBus, so whichever subscriber is registered there runs the search.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.event.SelectKeyWordEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchMovieHistoryAdapter extends RecyclerView.Adapter<SearchMovieHistoryAdapter.ViewHolder> {

    private Context context;
    private List<SearchHistoryHotBean.HistoryResult> histories;
    public SearchMovieHistoryAdapter(Context context, List<SearchHistoryHotBean.HistoryResult> hotResults) {
        this.context = context;
        this.histories = hotResults;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return histories == null ? 0 : histories.size();
    }


    public interface OnContentClickListener {
        public void onHistoryClick(SearchHistoryHotBean.HistoryResult videoLast);
    }

    private OnContentClickListener contentClickListener;

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // A null list or a null entry at this position skips both the text and the click wiring
        // for the row.
        if(histories == null || histories.get(position)==null) return;
        holder.tvTitle.setText(histories.get(position).name);
        // Only the title view takes taps here, not the whole row.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name from the list again at tap time, using the position captured at
                // bind time.
                EventBus.getDefault().post(new SelectKeyWordEvent(histories.get(position).name));
            }
        });


    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_history_content, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the row's root and title views; binding only writes to the title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);

            layoutRoot = view.findViewById(R.id.layout_root);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

}
