/*
 * Connects MainSearchResultFragment to its layout by storing the rv_search view in its
 * recyclerView field, failing with a message naming that field when the view is missing or has
 * another type. unbind clears the field, and a second call throws IllegalStateException.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class MainSearchResultFragment_ViewBinding implements Unbinder {
    private MainSearchResultFragment target;

    @UiThread
    public MainSearchResultFragment_ViewBinding(MainSearchResultFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainSearchResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
