/*
 * Wires RegistActivity's title, four input fields and register button to views found by id in the
 * given source, and attaches debounced click listeners. The register button calls registClick()
 * and the left title area calls backClick(). unbind nulls the six fields but does not remove the
 * listeners.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.ed_mobile, "field 'ed_mobile'");
    target.ed_mobile = finder.castView(view, R.id.ed_mobile, "field 'ed_mobile'");
    view = finder.findRequiredView(source, R.id.ed_username, "field 'ed_username'");
    target.ed_username = finder.castView(view, R.id.ed_username, "field 'ed_username'");
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'ed_pwd'");
    target.ed_pwd = finder.castView(view, R.id.ed_pwd, "field 'ed_pwd'");
    view = finder.findRequiredView(source, R.id.ed_pwd2, "field 'ed_pwd2'");
    target.ed_pwd2 = finder.castView(view, R.id.ed_pwd2, "field 'ed_pwd2'");
    // One lookup serves both the tv_regist field and its click listener, so the listener is set on
    // the same view the field holds.
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tv_regist' and method 'registClick'");
    target.tv_regist = finder.castView(view, R.id.tv_regist, "field 'tv_regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registClick();
      }
    });
    // title_left_content is looked up only for its click and is not stored in a field.
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.ed_mobile = null;
    target.ed_username = null;
    target.ed_pwd = null;
    target.ed_pwd2 = null;
    target.tv_regist = null;
  }
}
