/*
 * Gives RecyclerView holders a stored context and a lookup of child views by ID that keeps each
 * found view behind a soft reference, so repeated lookups can skip findViewById. Subclasses pass
 * the item view and a context to the constructor, then use getView and getContext while binding.
 */
package com.ralviza.resource.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views indexed with their IDs
     */
    private final Map<Integer, SoftReference<View>> mViews = new HashMap<>();
    /**
     * the context of ViewHolder
     */
    private Context mContext;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * find ViewById, caching the result
     */
    @SuppressWarnings("unchecked")
    public <TView extends View> TView getView(int viewId) {
        // A missing map entry and an entry whose view the collector has cleared both end up here
        // as null, which triggers a fresh findViewById whose reference replaces the old entry.
        View view = mViews.get(viewId) == null ? null : mViews.get(viewId).get();
        if (view == null) {
            view = itemView.findViewById(viewId);
            SoftReference<View> reference = new SoftReference<>(view);
            mViews.put(viewId, reference);
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment with ClassCastException; an ID not under itemView yields null and is looked
        // up again on the next call.
        return (TView) view;
    }


    public Context getContext() {
        return mContext;
    }
}
