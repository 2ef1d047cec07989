/*
 * Binds MineYSDUCollectionActivity's title text view and collection list to the views with those
 * ids under source, and wires the title bar's left area to backClick.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class MineYSDUCollectionActivity$$ViewBinder<T extends com.alvatia.leannet.ui.MineYSDUCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.lv_coll_list, "field 'lv_coll_list'");
    target.lv_coll_list = finder.castView(view, R.id.lv_coll_list, "field 'lv_coll_list'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    // The listener is a DebouncingOnClickListener, so quick repeated taps on the back area are
    // debounced before reaching backClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backClick();
      }
    });
  }

  /**
   * Clears only the two view fields; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.lv_coll_list = null;
  }
}
