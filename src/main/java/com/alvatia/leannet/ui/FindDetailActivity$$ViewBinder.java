/*
 * Binds FindDetailActivity's ten view fields to their views in the given source and attaches click
 * listeners that call shareClick, btnClick and backClick on the target. Each view is looked up as
 * required, cast to the field's type and assigned. For iv_share and tv_btn, that same view then
 * also receives a listener. unbind clears the ten fields but leaves the listeners on the views.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class FindDetailActivity$$ViewBinder<T extends FindDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the shareClick listener, so the description string
    // names both uses.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // DebouncingOnClickListener forwards the click through doClick; target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
    target.tv_zhuangtai = finder.castView(view, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
    view = finder.findRequiredView(source, R.id.ll_weibaoming, "field 'll_weibaoming'");
    target.ll_weibaoming = finder.castView(view, R.id.ll_weibaoming, "field 'll_weibaoming'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_zhuban, "field 'tv_zhuban'");
    target.tv_zhuban = finder.castView(view, R.id.tv_zhuban, "field 'tv_zhuban'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'btnClick'");
    target.tv_btn = finder.castView(view, R.id.tv_btn, "field 'tv_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClick();
      }
    });
    // iv_back has no field, so it is found only to attach backClick and does not appear in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, in the same order; the listeners still hold target through
   * their captured variable.
   */
  @Override public void unbind(T target) {
    target.iv_share = null;
    target.iv_bg = null;
    target.tv_title = null;
    target.tv_zhuangtai = null;
    target.ll_weibaoming = null;
    target.tv_content = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_zhuban = null;
    target.tv_btn = null;
  }
}
