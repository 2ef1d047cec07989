/*
 * Connects Sao1SaoActivity's title and camera preview surface to its layout and routes clicks on
 * the title bar's left area to back(); unbind clears both fields.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

/**
 * Binds the title and the camera preview of Sao1SaoActivity; the title bar's back area goes to back.
 */
public class Sao1SaoActivity$$ViewBinder<T extends Sao1SaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    // This binding happens inside setContentView, before initView registers its SurfaceHolder
    // callback on surface_view.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surface_view'");
    target.surface_view = finder.castView(view, R.id.surface_view, "field 'surface_view'");
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'back'");
    // Debounced, so a fast second tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.surface_view = null;
  }
}
