/*
 * Shows upgrade notes as a numbered list, one TextView per string, with each number taken from the
 * row position.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;

import java.util.List;

public class UpgradeTextAdapter extends RecyclerView.Adapter<UpgradeTextAdapter.ViewHolder> {
    private Context context;
    private List<String> tips;

    public UpgradeTextAdapter(Context context, List<String> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String text = tips.get(position);
        if (tips == null) {
            return;
        }
        // Numbers start at one and are followed by a dot with no space, so the string "Faster
        // start" at position 0 shows "1.Faster start".
        holder.textView.setText((position + 1) + "." + text);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_text, parent,
                false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView textView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // The text view is looked up once per holder and reused each time the holder is
            // rebound to another note.
            textView = (TextView) rootView.findViewById(R.id.tv_name);
        }
    }
}
