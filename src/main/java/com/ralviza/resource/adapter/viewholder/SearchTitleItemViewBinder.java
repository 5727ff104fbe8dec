/*
 * Binds a SearchHistoryHotBean as a section header row: the bean's name fills the title, and its
 * type decides whether a delete icon shows. One listener held by the binder receives clicks on
 * that icon from every row. Because the click carries no row or bean, a receiver cannot tell from
 * the call which header was tapped.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import me.drakeet.multitype.ItemViewBinder;

public class SearchTitleItemViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchTitleItemViewBinder.SearchTitleViewHolder> {
    private OnDelClickListener delClickListener;


    @Override
    protected void onBindViewHolder(@NonNull SearchTitleViewHolder holder, @NonNull SearchHistoryHotBean bean) {
        if (bean!=null){
            holder.tvTitle.setText(bean.name);
            // Type 0 shows the delete icon; any other type hides it with GONE, so it takes no
            // space in the row.
            if (bean.type==0){
                holder.ivDel.setVisibility(View.VISIBLE);
            }else{
                holder.ivDel.setVisibility(View.GONE);
            }
            // With no listener at bind time no click handler is attached, and a recycled holder
            // keeps any handler an earlier bind set.
            if (delClickListener!=null){
                holder.ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delClickListener.onDelClick();
                    }
                });
            }

        }

    }

    @NonNull
    @Override
    protected SearchTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_search_title, parent, false);

        return new SearchTitleViewHolder(view);
    }

    public static class SearchTitleViewHolder extends BaseViewHolder {
        View layoutRoot;
        TextView tvTitle;
        ImageView ivDel;

        public SearchTitleViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivDel= (ImageView) itemView.findViewById(R.id.iv_del);
        }

    }
    /**
     * Set this before items bind, because onBindViewHolder reads it only while binding.
     */
    public void setOnDelClickListener(OnDelClickListener listener) {
        this.delClickListener = listener;
    }

    /**
     * Callback for a delete-icon tap; it takes no argument.
     */
    public interface OnDelClickListener {
        void onDelClick();
    }
}
