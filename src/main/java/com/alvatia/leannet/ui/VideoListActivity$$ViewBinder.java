/*
 * Wires the views of VideoListActivity's layout to its fields and click methods, as ButterKnife
 * does for @Bind and @OnClick. bind looks up each id in source, raising an error at once if any is
 * absent. It casts each view into the matching field of target and attaches debounced click
 * listeners for the four clickable ids. unbind later clears the ten view fields.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only name the field or method in the error raised when an id is not found.
   * The one local view is reused for every id, so each listener must be attached right after its
   * own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'image_right' and method 'rightClick'");
    target.image_right = finder.castView(view, R.id.image_right, "field 'image_right'");
    // rightClick takes no argument, so the clicked view is dropped here. fenleiClick and reduClick
    // below get it passed through so their popup can anchor to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_video_list, "field 'lv_video_list'");
    target.lv_video_list = finder.castView(view, R.id.lv_video_list, "field 'lv_video_list'");
    view = finder.findRequiredView(source, R.id.tv_fenlei, "field 'tv_fenlei'");
    target.tv_fenlei = finder.castView(view, R.id.tv_fenlei, "field 'tv_fenlei'");
    view = finder.findRequiredView(source, R.id.iv_fenlei, "field 'iv_fenlei'");
    target.iv_fenlei = finder.castView(view, R.id.iv_fenlei, "field 'iv_fenlei'");
    view = finder.findRequiredView(source, R.id.ll_fenlei, "field 'll_fenlei' and method 'fenleiClick'");
    target.ll_fenlei = finder.castView(view, R.id.ll_fenlei, "field 'll_fenlei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fenleiClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_redu, "field 'tv_redu'");
    target.tv_redu = finder.castView(view, R.id.tv_redu, "field 'tv_redu'");
    view = finder.findRequiredView(source, R.id.iv_redu, "field 'iv_redu'");
    target.iv_redu = finder.castView(view, R.id.iv_redu, "field 'iv_redu'");
    view = finder.findRequiredView(source, R.id.ll_redu, "field 'll_redu' and method 'reduClick'");
    target.ll_redu = finder.castView(view, R.id.ll_redu, "field 'll_redu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    // title_left_content has no field on the target, only a click method, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.image_right = null;
    target.lv_video_list = null;
    target.tv_fenlei = null;
    target.iv_fenlei = null;
    target.ll_fenlei = null;
    target.tv_redu = null;
    target.iv_redu = null;
    target.ll_redu = null;
    target.rl_list = null;
  }
}
