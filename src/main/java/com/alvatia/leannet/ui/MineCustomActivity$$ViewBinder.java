/*
 * Connects MineCustomActivity's title text and two input fields to its fields, and puts debouncing
 * listeners on the back and send buttons that call backClick and sendClick. unbind nulls the three
 * view fields.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class MineCustomActivity$$ViewBinder<T extends com.alvatia.leannet.ui.MineCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.ed_title, "field 'ed_title'");
    target.ed_title = finder.castView(view, R.id.ed_title, "field 'ed_title'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'ed_text'");
    target.ed_text = finder.castView(view, R.id.ed_text, "field 'ed_text'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    // The send button has no field; only its click is bound, and sendClick reads its input from
    // ed_title and ed_text.
    view = finder.findRequiredView(source, R.id.tv_send, "method 'sendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  /**
   * Only the three fields set in bind are cleared; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.ed_title = null;
    target.ed_text = null;
  }
}
