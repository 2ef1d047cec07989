/*
 * Binds PeriodicalActivity's title text view and the WebView with id web to its title_title and
 * webView fields, and sends clicks on the title bar's left area to backClick.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class PeriodicalActivity$$ViewBinder<T extends com.alvatia.leannet.ui.PeriodicalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    // The field name differs from the id: the view with id web fills webView.
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backClick();
      }
    });
  }

  /**
   * Only drops the references; destroying the WebView is done in PeriodicalActivity.onDestroy.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.webView = null;
  }
}
