/*
 * Renders a list of MovieType filter labels as text buttons and tracks which one is highlighted.
 * Each adapter is built with a condition value that it hands back unchanged, with the tapped type,
 * through OnButtonClickListener, so one listener can serve several such lists. A button is
 * highlighted when its type's selected field is 1. A tap notifies the listener, moves the
 * highlight from lastType to the tapped type and redraws.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieType;

import java.util.List;

public class MovieTypeAdapter extends RecyclerView.Adapter<MovieTypeAdapter.ViewHolder> {
    private Context context;
    private List<MovieType> types;

    /**
     * When null, taps do nothing at all, including no highlight change.
     */
    private MovieTypeAdapter.OnButtonClickListener onButtonClickListener;
    /**
     * An opaque value passed back unchanged in every onBtnClick call.
     */
    private int condition;

    /**
     * Type highlighted by the most recent tap; it stays null until the first tap made while a
     * listener is set.
     */
    public MovieType lastType;

    public MovieTypeAdapter(Context context, int condition, List<MovieType> types) {
        this.context = context;
        this.types = types;
        this.condition = condition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated item layout is itself the TextView, so the root view is cast directly.
            this.btnJi = (TextView) itemView;
        }
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public List<MovieType> getTypes(){
        return types;
    }

    public interface OnButtonClickListener {
        void onBtnClick(int condition, MovieType type);
    }

    public void setItemClickListener(MovieTypeAdapter.OnButtonClickListener onClickListener) {
        this.onButtonClickListener = onClickListener;
    }

    public void setTypes(List<MovieType> types) {
        this.types = types;
    }

    @Override
    public void onBindViewHolder(MovieTypeAdapter.ViewHolder holder, final int position) {
        if (types == null) return;
        if(types.get(position) == null) return;
        final MovieType type = types.get(position);
        // An empty or null title falls back to the one-based position, so position 0 shows "1".
        if (!TextUtils.isEmpty(types.get(position).getTitle())) {
            holder.btnJi.setText(types.get(position).getTitle());
        }else{
            holder.btnJi.setText(String.valueOf(position + 1));
        }

        // Background and typeface are set in both branches so a recycled button drops any
        // highlight left by its previous type.
        if(type.getSelected()==1){
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_moive_frist_type));
            holder.btnJi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            holder.btnJi.setBackground(null);
            holder.btnJi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    // The listener runs before the selection fields change, so inside onBtnClick
                    // the lastType field still points to the previous choice.
                    onButtonClickListener.onBtnClick(condition, types.get(position));

                    // Only the type highlighted by the previous tap is cleared here.
                    if(null != lastType){
                        lastType.setSelected(0);
                    }

                    type.setSelected(1);
                    lastType = type;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public MovieTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new MovieTypeAdapter.ViewHolder(mInflater.inflate(R.layout.item_movie_type, parent, false));
    }
}
