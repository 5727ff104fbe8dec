/*
 * Shows a SearchHistoryHotBean's hot searches as a vertical list with dividers nested inside one
 * outer row, built the same way as the history grid. The holder finds the inner RecyclerView once.
 * Each bind records the adapter position. When hots has a present first entry, the bind installs a
 * new linear layout manager and a new SearchMovieHotAdapter over the hots list.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SearchMovieHotAdapter;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.widget.SimpleDividerDecoration;
import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class SearchMovieHotViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHotViewBinder.SearchMovieHotViewHolder> {
    /**
     * Holds the adapter position of the most recent bind, -1 before any bind, overwritten by every
     * bind.
     */
    private int position=-1;


    @Override
    protected void onBindViewHolder(@NonNull SearchMovieHotViewHolder holder,  @NonNull SearchHistoryHotBean bean) {
        position=getPosition(holder);
        List<SearchHistoryHotBean.HotResult> hotResults=bean.hots;
        // The list is bound only when hots is non-empty and its first entry is present, as in the
        // history binder.
        if (hotResults!=null&&!hotResults.isEmpty()&&hotResults.get(0)!=null){
            // Vertical and not reversed, so hot entries run top to bottom in list order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL,false);
            // The divider is added only while the inner list has no decoration, so rebinding a
            // recycled holder keeps one divider instead of stacking one per bind.
            if (holder.recyclerView.getItemDecorationCount()==0) {
                holder.recyclerView.addItemDecoration(new SimpleDividerDecoration(holder.getContext()));
            }
            holder.recyclerView.setLayoutManager(layoutManager);

            // Passes the local hotResults, which is the same list as bean.hots.
            holder.recyclerView.setAdapter(new SearchMovieHotAdapter(holder.getContext(),hotResults));
        }
    }

    @NonNull
    @Override
    protected SearchMovieHotViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_recycle, parent, false);

        return new SearchMovieHotViewHolder(view);
    }

    public static class SearchMovieHotViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;

        public SearchMovieHotViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }


    }

}
