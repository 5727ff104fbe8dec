/*
 * RecyclerView adapter that lists download-count labels, one TextView row per string. It colors
 * the row whose text matches the selected count and reports row clicks to an optional listener by
 * position. The adapter never changes selectPos itself, so the highlight moves only when a caller
 * updates that public field and the rows are bound again.
 */
package com.ralviza.resource.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class SelectVideoDownloadCountAdapter extends RecyclerView.Adapter<SelectVideoDownloadCountAdapter.ViewHolder> {

    private Context context;

    private List<String> counts;
    /**
     * Zero-based index of the selected count. The matching label is selectPos + 1 followed by the
     * 个 suffix.
     */
    public int selectPos;

    public SelectVideoDownloadCountAdapter(Context context, int selectPos, List<String> counts) {

        this.context = context;
        this.counts = counts;
        this.selectPos = selectPos;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows.
        return counts == null ? 0 : counts.size();
    }

    private OnButtonClickListener onButtonClickListener;

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null entry returns early, so the recycled holder keeps whatever text, color and
        // listener it showed before.
        if (counts == null || counts.get(position) == null) {
            return;
        }

        String countpos = counts.get(position);

        MyLog.log("TEST---selectPos:"+(selectPos+1)+";countpos:"+countpos);

        holder.tvDensity.setText(countpos);
        // For example, selectPos 2 is compared with "3个": the row with exactly that text is drawn
        // in color_3784DD and every other row in black.
        if (TextUtils.equals((selectPos + 1) + "个", countpos)) {
            holder.tvDensity.setTextColor(context.getResources().getColor(R.color.color_3784DD));
        } else {
            holder.tvDensity.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The listener is set on the text view, not the whole item, so only taps on the label are
        // reported.
        holder.tvDensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonClickListener != null) {
                    // The reported value is the position captured when this row was bound. With no
                    // listener set, the click is ignored.
                    onButtonClickListener.onBtnClick(position);
                }
            }
        });
    }

    /**
     * Callback for row taps, given the adapter position of the tapped label.
     */
    public interface OnButtonClickListener{
        void onBtnClick(int pos);
    }

    @Override
    public SelectVideoDownloadCountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_download_count, parent, false);
        SelectVideoDownloadCountAdapter.ViewHolder vh = new SelectVideoDownloadCountAdapter.ViewHolder(view);
        return vh;
    }

    /**
     * Holds the single tv_density label of item_select_download_count, so onBindViewHolder can
     * reuse it without another lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDensity;

        public ViewHolder(View view) {
            super(view);

            tvDensity = (TextView) view.findViewById(R.id.tv_density);
        }
    }


}
