/*
 * Lists feedback options with one selectable at a time. Each row shows the option text and a
 * selected or unselected icon taken from the model's isSelect flag. Tapping a row clears the flag
 * on every option, sets it on the tapped one and redraws the list. The selection is stored in the
 * MovieFeedback objects themselves and can be read back from the list passed to the constructor.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieFeedback;

import java.util.List;

public class MovieFeedbackAdapter extends RecyclerView.Adapter<MovieFeedbackAdapter.ViewHolder> {
    private Context context;
    private List<MovieFeedback> tips;

    public MovieFeedbackAdapter(Context context, List<MovieFeedback> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getItemCount() {
        return tips == null ? 0 : tips.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MovieFeedback tip = tips.get(position);
        if (tips == null) return;
        holder.title.setText(tip.getContent());
        // Both branches set an image, so a recycled row never keeps the previous option's icon.
        if(tip.isSelect()){
            holder.selectIcon.setImageResource(R.drawable.ic_vod_feedback_select);
        }else{
            holder.selectIcon.setImageResource(R.drawable.ic_vod_feedback_unselect);
        }

        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every option first keeps a single selection even if several arrived
                // selected. For example, with A, B and C where B is selected, tapping C leaves
                // only C set.
                for(MovieFeedback mf:tips){
                    mf.setSelect(false);
                }
                tip.setSelect(true);

                // A full redraw is needed because the previously selected row's position is not
                // tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MovieFeedbackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_feedback, parent, false);
        return new MovieFeedbackAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        LinearLayout layoutRoot;
        TextView title;
        ImageView selectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            layoutRoot = itemView.findViewById(R.id.layout_root);
            selectIcon = itemView.findViewById(R.id.iv_select);
            title = itemView.findViewById(R.id.tv_name);
        }
    }
}
