/*
 * Lists invite records. Each row shows a round avatar loaded by Glide, a display name with part of
 * it masked, the record's date string and a fixed success label. onBindViewHolder reads the
 * InviteListBean at the position and writes all four views, and rows get no click handling. Glide
 * loads with the adapter's context and shows a placeholder until the image arrives.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.ViewHolder> {

    private Context context;
    private List<InviteListBean> beans;

    public PromotionListAdapter(Context context, List<InviteListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final InviteListBean videoLast = beans.get(position);

        if(beans == null) return;


        // 头像
//      设置图片
        GlideApp.with(context)
                .load(videoLast.getImgurl())
                .placeholder(R.drawable.icon_headerbg)
                .circleCrop()
                .into(holder.ivImage);

        // 名字
        String name = videoLast.getName();
        // Only names that start with "用户" and are at least 9 characters long are masked, which
        // leaves an id of 7 or more characters after the prefix. Example: "用户13812345678" gives id
        // "13812345678"; it keeps "138", adds "****" and then keeps from index 7 on, giving
        // "用户138****5678".
        if(name.startsWith("用户") && name.length() >= 9){
            // Drops the two-character prefix so the masking indexes count from the start of the
            // id.
            String clientId = name.substring(2);
            // Because the id has at least 7 characters, substring(7) is in range; a 7-character id
            // ends up as its first three characters followed by "****".
            String last = clientId.substring(0,3) + "****" + clientId.substring(7,clientId.length());
            name = "用户"+last;

        }
        // Names that don't match the prefix-and-length rule are shown unchanged.
        holder.tvName.setText(name);
        // 推广时间
        MyLog.log("TEST--date:"+videoLast.getDate());
        // The date string is shown exactly as the bean holds it, with no formatting here.
        holder.tvTime.setText(videoLast.getDate());
        // 推广结果
        holder.tvState.setText(Html.fromHtml("<font color=\"#FF2C30\">推广成功</font>"));

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promotion_list, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the avatar, name, time and state views so the id lookups run once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;// 头像
        TextView tvName;// 名字
        TextView tvTime;// 推广时间
        TextView tvState;// 推广结果
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvState = (TextView) view.findViewById(R.id.tv_state);

        }
    }
}
