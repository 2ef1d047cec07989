/*
 * Wires QuestionnaireInfoActivity's title text and web view fields to views found by id in the
 * given source. Debounced clicks on the left title area go to the activity's back(). unbind clears
 * only the two fields and leaves that click listener in place.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class QuestionnaireInfoActivity$$ViewBinder<T extends QuestionnaireInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    // Found only to attach the click; no field keeps this view.
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.webView = null;
  }
}
