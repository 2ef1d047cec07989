/*
 * Connects QuestionnaireActivity's list and title fields to the layout and wires the back area to
 * back(). Each lookup is required, so a missing id fails binding with the quoted field name.
 * unbind clears the two fields but leaves the click listener in place.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class QuestionnaireActivity$$ViewBinder<T extends com.alvatia.leannet.ui.QuestionnaireActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'back'");
    // The debouncing listener ignores extra taps that arrive before it resets, so a quick double
    // tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.tv_title = null;
  }
}
