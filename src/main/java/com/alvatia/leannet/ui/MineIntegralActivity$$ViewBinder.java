/*
 * Binds MineIntegralActivity's title text view and pull-to-refresh list to the views with matching
 * ids under source, and makes a click on the title bar's left area call backClick.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.leannet.R;

public class MineIntegralActivity$$ViewBinder<T extends com.alvatia.leannet.ui.MineIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // hold every one of these ids.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.lv_integral_list, "field 'lv_integral_list'");
    target.lv_integral_list = finder.castView(view, R.id.lv_integral_list, "field 'lv_integral_list'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.lv_integral_list = null;
  }
}
