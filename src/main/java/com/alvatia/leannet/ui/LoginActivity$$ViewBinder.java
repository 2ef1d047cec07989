/*
 * Connects a LoginActivity's tab strip, pager, title-bar left area and title text to their views
 * by id. Each lookup fails if the view is missing from the layout, and each cast must match the
 * field's declared type. unbind sets all four fields back to null, so the activity no longer holds
 * the views.
 */
package com.alvatia.leannet.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.view.PagerSlidingTabStrip;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_tabs, "field 'login_tabs'");
    target.login_tabs = finder.castView(view, R.id.login_tabs, "field 'login_tabs'");
    view = finder.findRequiredView(source, R.id.login_pager, "field 'login_pager'");
    target.login_pager = finder.castView(view, R.id.login_pager, "field 'login_pager'");
    view = finder.findRequiredView(source, R.id.title_left_content, "field 'title_left_content'");
    target.title_left_content = finder.castView(view, R.id.title_left_content, "field 'title_left_content'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
  }

  @Override public void unbind(T target) {
    target.login_tabs = null;
    target.login_pager = null;
    target.title_left_content = null;
    target.title_title = null;
  }
}
