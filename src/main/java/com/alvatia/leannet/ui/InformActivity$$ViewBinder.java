/*
 * Connects an InformActivity's title text and pull-to-refresh list to their views by id, and sends
 * clicks on the title bar's left area to backClick. bind fails if a view is missing from the
 * layout; unbind clears both fields but leaves the click listener set.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.leannet.R;

public class InformActivity$$ViewBinder<T extends InformActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.lv_notifi, "field 'lv_notifi'");
    target.lv_notifi = finder.castView(view, R.id.lv_notifi, "field 'lv_notifi'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    // Debounced, so a click that comes too soon after another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.lv_notifi = null;
  }
}
