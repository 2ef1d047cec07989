/*
 * Finds the four tab TextViews in source and stores them in the target's fields. Each tab gets a
 * debouncing click listener that passes the tapped view to tabClick, and tabClick picks the tab by
 * view id. bind must run after the layout holding these ids exists, because findRequiredView fails
 * when a view is missing. unbind clears the four fields.
 */
package com.alvatia.leannet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the four bottom tabs of MainActivity; each tab's click goes to tabClick.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are used only in ButterKnife's error message when a required view is
   * absent or has the wrong type. The same view object is reused for the cast and for the
   * listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tab_home' and method 'tabClick'");
    target.tab_home = finder.castView(view, R.id.tab_home, "field 'tab_home'");
    // DebouncingOnClickListener ignores taps that follow the first one before the main thread next
    // runs its queue, so a rapid double tap reaches tabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_info, "field 'tab_info' and method 'tabClick'");
    target.tab_info = finder.castView(view, R.id.tab_info, "field 'tab_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_find, "field 'tab_find' and method 'tabClick'");
    target.tab_find = finder.castView(view, R.id.tab_find, "field 'tab_find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_mine, "field 'tab_mine' and method 'tabClick'");
    target.tab_mine = finder.castView(view, R.id.tab_mine, "field 'tab_mine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.tab_home = null;
    target.tab_info = null;
    target.tab_find = null;
    target.tab_mine = null;
  }
}
