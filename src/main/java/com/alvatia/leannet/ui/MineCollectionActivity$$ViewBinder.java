/*
 * Connects MineCollectionActivity's views to its fields and click handlers. bind looks up each id
 * in the given source, casts the view into the matching target field, and puts debouncing click
 * listeners on four views that call delClick, allClick, rightClick and backClick. unbind clears
 * the six view fields again. bind must run once the layout is in place, because every lookup is
 * required and fails when its id is missing.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class MineCollectionActivity$$ViewBinder<T extends com.alvatia.leannet.ui.MineCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a failed lookup or cast can report which binding
    // broke.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
    view = finder.findRequiredView(source, R.id.lv_coll_list, "field 'lv_coll_list'");
    target.lv_coll_list = finder.castView(view, R.id.lv_coll_list, "field 'lv_coll_list'");
    // tv_del is stored in its field and also gets the delClick listener, so the one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'delClick'");
    target.tv_del = finder.castView(view, R.id.tv_del, "field 'tv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'allClick'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.allClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The two title-bar containers only get click listeners; no field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_right_content, "method 'rightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Only the six fields set in bind are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.text_right = null;
    target.lv_coll_list = null;
    target.tv_del = null;
    target.tv_all = null;
    target.ll_bottom = null;
  }
}
