/*
 * Finds guid_pager and tv_start in source and stores them on the target. Taps on tv_start go
 * through a debouncing listener to startClick, which takes no argument. unbind sets both fields to
 * null.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

/**
 * Binds the guide pager and the "立即体验" button; the button's click goes to startClick.
 */
public class GuidActivity$$ViewBinder<T extends GuidActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager gets no listener; it is only found and stored.
    view = finder.findRequiredView(source, R.id.guid_pager, "field 'guid_pager'");
    target.guid_pager = finder.castView(view, R.id.guid_pager, "field 'guid_pager'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'startClick'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startClick();
      }
    });
  }

  /**
   * The click listener stays on tv_start after unbind.
   */
  @Override public void unbind(T target) {
    target.guid_pager = null;
    target.tv_start = null;
  }
}
