/*
 * Wires SearchActivity's empty-result layout, its message text, the search box, the clear icon and
 * the result list to views found by id, and attaches debounced clicks. The clear icon calls
 * delClick() and the left image calls backClick(). unbind nulls the five fields only.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.leannet.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_content, "field 'no_content'");
    target.no_content = finder.castView(view, R.id.no_content, "field 'no_content'");
    view = finder.findRequiredView(source, R.id.serarch_result, "field 'serarch_result'");
    target.serarch_result = finder.castView(view, R.id.serarch_result, "field 'serarch_result'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
    // iv_del is both stored and clicked, so a single lookup feeds the field and the listener.
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'delClick'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lv_search'");
    target.lv_search = finder.castView(view, R.id.lv_search, "field 'lv_search'");
    // image_left is used only for its click and has no field.
    view = finder.findRequiredView(source, R.id.image_left, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * The listeners set in bind stay on their views after unbind.
   */
  @Override public void unbind(T target) {
    target.no_content = null;
    target.serarch_result = null;
    target.search_edit = null;
    target.iv_del = null;
    target.lv_search = null;
  }
}
