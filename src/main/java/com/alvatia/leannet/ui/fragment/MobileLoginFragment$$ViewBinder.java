/*
 * Wires MobileLoginFragment's layout: tv_login is stored in the fragment's field and also calls
 * loginClick when clicked, while tv_regist gets only a listener that calls registClick. Both
 * lookups are required, so a layout without either id fails at bind time.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class MobileLoginFragment$$ViewBinder<T extends MobileLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'loginClick'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'registClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.registClick();
      }
    });
  }

  /**
   * Only tv_login has a field to clear; tv_regist was never stored.
   */
  @Override public void unbind(T target) {
    target.tv_login = null;
  }
}
