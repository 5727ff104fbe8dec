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

/**
 * Binds the search history block as a two-column grid nested inside one list item.
 */
public class SearchMovieHistoryViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHistoryViewBinder.SearchMovieHistoryViewHolder> {
    /**
     * Position of the most recently bound holder, shared by every holder of this binder. It is -1
     * until the first bind.
     */
    private int position=-1;


    @Override
    protected void onBindViewHolder(@NonNull SearchMovieHistoryViewHolder holder, @NonNull SearchHistoryHotBean bean) {
        position=getPosition(holder);
        List<SearchHistoryHotBean.HistoryResult> historyResults=bean.histories;
        MyLog.log("TEST---position:"+position);
        // Position is used 1-based here: position 1 checks histories.get(0). histories must hold
        // at least position entries, or get throws IndexOutOfBoundsException.
        if (historyResults!=null&&historyResults.get(position-1)!=null){
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(),2);
            // The spacing is 5 dp converted to pixels, and the 2 matches the grid's span count.
            holder.recyclerView.addItemDecoration(new RecyclerItemDecoration(DisplayUtil.dp2px(holder.getContext(), 5.0F), 2));
            holder.recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the whole histories list, not only the entry checked above.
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
