/*
 * Binds WelcomeActivity's iv_welcome field to the required view R.id.iv_welcome in the given
 * source, and clears that field again on unbind.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvatia.leannet.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_welcome, "field 'iv_welcome'");
    target.iv_welcome = finder.castView(view, R.id.iv_welcome, "field 'iv_welcome'");
  }

  @Override public void unbind(T target) {
    target.iv_welcome = null;
  }
}
