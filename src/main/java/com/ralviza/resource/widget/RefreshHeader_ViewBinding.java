/*
 * Binds RefreshHeader's three ImageView fields from view ids and clears them on unbind.
 * ButterKnife.bind on the header locates this class by name and runs its constructor. Each binding
 * can be cleared only once.
 */
package com.ralviza.resource.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class RefreshHeader_ViewBinding implements Unbinder {
  private RefreshHeader target;

  @UiThread
  public RefreshHeader_ViewBinding(RefreshHeader target) {
    // Uses the header itself as the view to search, which is what binding a view to itself needs.
    this(target, target);
  }

  @UiThread
  public RefreshHeader_ViewBinding(RefreshHeader target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted field name appears
    // in that error.
    target.rotaImage = Utils.findRequiredViewAsType(source, R.id.rota, "field 'rotaImage'", ImageView.class);
    target.bollImage = Utils.findRequiredViewAsType(source, R.id.boll, "field 'bollImage'", ImageView.class);
    target.refreshSucImage = Utils.findRequiredViewAsType(source, R.id.refresh_suc, "field 'refreshSucImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshHeader target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotaImage = null;
    target.bollImage = null;
    target.refreshSucImage = null;
  }
}
