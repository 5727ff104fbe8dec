/*
 * Shows message categories as rows with an icon, a title and a subtitle. Rows are inflated in
 * onCreateViewHolder, their views are held by ViewHolder, and onBindViewHolder fills them from the
 * bean at each position. Tapping any row opens the same message list screen through IntentManager,
 * using the context given to the constructor, whichever bean was tapped.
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
import com.ralviza.resource.bean.MyMessageBean;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {

    private Context context;
    private List<MyMessageBean> beans;


    public MyMessageAdapter(Context context, List<MyMessageBean> videoLastBeanList) {
        this.context = context;
        this.beans = videoLastBeanList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until data is supplied.
        return beans == null ? 0 : beans.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final MyMessageBean messageBean = beans.get(position);

        if(beans == null)return;
        // getResId must return a drawable resource id, because setImageResource resolves it as
        // one.
        holder.ivRes.setImageResource(messageBean.getResId());
        holder.tvTitle.setText(messageBean.getTitle());
        holder.tvSubTitle.setText(messageBean.getSubTitle());

        // 去消息列表页
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click ignores the bean and the position, so every row goes to the same
                // screen; the stored context must still be usable when the row is tapped.
                IntentManager.startMessageListActivity(context);
            }
        });

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_message_list, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the row root and its three views so the id lookups run once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRes;
        TextView tvTitle;
        TextView tvSubTitle;
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ivRes = (ImageView) view.findViewById(R.id.iv_res);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);

        }
    }
}
