/*
 * Shows playback speed options with one highlighted. The highlighted index is given to the
 * constructor and compared with each bound position. Tapping a row passes that row's Speed to the
 * optional listener. Nothing here changes currendPos after construction, so the highlight moves
 * only when a new adapter is built with another index.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Speed;

import java.util.List;

public class SelectSpeedAdapter extends RecyclerView.Adapter<SelectSpeedAdapter.ViewHolder> {

    private Context context;
    private List<Speed> speeds;
    /**
     * Index of the highlighted row; the constructor always replaces the default of 2. An index
     * outside the list highlights no row.
     */
    private int currendPos = 2;

    public SelectSpeedAdapter(Context context, List<Speed> videoLastBeanList,int currendPos) {
        this.context = context;
        this.speeds = videoLastBeanList;
        this.currendPos = currendPos;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return speeds == null ? 0 : speeds.size();
    }


    public interface OnSpeedClickListener {
        public void onSpeedClick(Speed speed);
    }

    private OnSpeedClickListener onSpeedClickListener;

    public void setItemClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // A null list or a null entry skips colouring, text and the click handler for the row.
        if(speeds == null|| speeds.get(position) == null) return;
        final Speed speed = speeds.get(position);

        // Both branches set a colour, so a recycled row can't stay highlighted after it is rebound
        // to another position.
        if(position == currendPos){
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_009bfe));
        }else{
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));

        }

        holder.tvName.setText(speed.getName());


        holder.tvName.setText(speeds.get(position).getName());
        // The handler captures the Speed bound here, so a tap reports that object even if the list
        // changes later.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping a speed has no effect.
                if(onSpeedClickListener != null){
                    onSpeedClickListener.onSpeedClick(speed);
                }
            }
        });

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_speed, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the tappable content area, found by the id layout_content, and the name view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);

            layoutRoot = view.findViewById(R.id.layout_content);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
