/*
 * Shows a SearchHistoryHotBean's search history as a two-column grid nested inside one outer list
 * row. The row layout holds a single inner RecyclerView that the holder finds once. Each bind
 * records the adapter position and logs it. When the history has entries, the bind then installs a
 * new grid layout manager and a new SearchMovieHistoryAdapter.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SearchMovieHistoryAdapter;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.RecyclerItemDecoration;
import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class SearchMovieHistoryViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHistoryViewBinder.SearchMovieHistoryViewHolder> {
    /**
     * Holds the adapter position of the most recent bind, -1 before the first one; every bind
     * overwrites it whichever holder is bound.
     */
    private int position=-1;


    @Override
    protected void onBindViewHolder(@NonNull SearchMovieHistoryViewHolder holder, @NonNull SearchHistoryHotBean bean) {
        position=getPosition(holder);
        List<SearchHistoryHotBean.HistoryResult> historyResults=bean.histories;
        MyLog.log("TEST---position:"+position);
        // The grid is bound only when histories is non-empty and its first entry is present.
        if (historyResults!=null&&!historyResults.isEmpty()&&historyResults.get(0)!=null){
            // The span count of 2 matches the column count handed to RecyclerItemDecoration just
            // below.
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(),2);
            if (holder.recyclerView.getItemDecorationCount()==0) {
                // DisplayUtil.dp2px converts 5 dp into pixels for the holder's context, and the 2
                // passed alongside is the grid's column count.
                holder.recyclerView.addItemDecoration(new RecyclerItemDecoration(DisplayUtil.dp2px(holder.getContext(), 5.0F), 2));
            }
            holder.recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the whole histories list, not only the entry checked above.
            // Grid spacing is added once per holder, so rebinding does not widen it.
            holder.recyclerView.setAdapter(new SearchMovieHistoryAdapter(holder.getContext(),bean.histories));
        }
    }

    @NonNull
    @Override
    protected SearchMovieHistoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_recycle, parent, false);

        return new SearchMovieHistoryViewHolder(view);
    }

    public static class SearchMovieHistoryViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;

        public SearchMovieHistoryViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }


    }

}
