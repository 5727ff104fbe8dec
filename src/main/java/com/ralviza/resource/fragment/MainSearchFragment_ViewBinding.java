/*
 * Finds the search box, pager and button in the inflated root, each required and of the stated
 * type, and routes button clicks to onClickSearchMovie. unbind reverses this: it nulls the three
 * fields, removes the click listener, and throws if called a second time.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.MyViewPager;

public class MainSearchFragment_ViewBinding implements Unbinder {
  private MainSearchFragment target;

  private View viewBtnSearch;

  @UiThread
  public MainSearchFragment_ViewBinding(final MainSearchFragment target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClickSearchMovie'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    // The button view is kept so unbind can remove its listener, which holds a reference to the
    // fragment.
    viewBtnSearch = view;
    // The debouncing listener collapses rapid repeated taps into one call, so one tap starts one
    // search or one switch back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchMovie();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.viewPager = null;
    target.btnSearch = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
