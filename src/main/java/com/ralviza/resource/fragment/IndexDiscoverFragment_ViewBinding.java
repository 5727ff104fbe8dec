/*
 * Links IndexDiscoverFragment's rvMovie and progressBar fields to the views with the matching ids
 * in the inflated layout, and clears them again on unbind. findRequiredViewAsType fails when a
 * view is missing or has another type, and the quoted field name is put into that error message.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class IndexDiscoverFragment_ViewBinding implements Unbinder{
    private IndexDiscoverFragment target;

    @UiThread
    public IndexDiscoverFragment_ViewBinding(IndexDiscoverFragment target, View source) {
        this.target = target;

        target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexDiscoverFragment target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMovie = null;
        target.progressBar = null;
    }
}
