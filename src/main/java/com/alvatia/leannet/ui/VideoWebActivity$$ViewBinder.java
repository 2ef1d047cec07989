/*
 * Connects VideoWebActivity's view fields and click handlers to the views found in the given
 * source. bind looks up each id with findRequiredView, casts it into the matching field, and gives
 * share, coll and title_left_content a click listener that calls shareClick, collClick or
 * backClick. unbind clears the four fields again. The quoted descriptions name the field or method
 * in the error raised when a required view is missing or has the wrong type.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class VideoWebActivity$$ViewBinder<T extends VideoWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'shareClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    // A DebouncingOnClickListener ignores repeat clicks that arrive before the current one has
    // been handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.coll, "field 'coll' and method 'collClick'");
    target.coll = finder.castView(view, R.id.coll, "field 'coll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collClick();
      }
    });
    // The back area has no field and gets only a listener.
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.webView = null;
    target.share = null;
    target.coll = null;
  }
}
