/*
 * Implements ButterKnife's ViewBinder for HomeFragment. bind looks up each required view in source
 * by id and casts it into the fragment's package-visible field. For views with a click handler, it
 * attaches a debouncing listener that forwards to onClick, toSeach or toWeb. unbind sets every
 * field it filled back to null.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.view.MyAdGallery;

/**
 * T is bounded by HomeFragment so the binder can assign its non-private fields and call its
 * handler methods directly.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached before the
    // next lookup reassigns view.
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.linear_jzjy, "field 'linear_jzjy' and method 'onClick'");
    target.linear_jzjy = finder.castView(view, R.id.linear_jzjy, "field 'linear_jzjy'");
    // Drops a click that arrives while an earlier debounced click is still being handled, so a
    // rapid double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six tiles forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.linear_wsp, "field 'linearWsp' and method 'onClick'");
    target.linearWsp = finder.castView(view, R.id.linear_wsp, "field 'linearWsp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_ysdu, "field 'linearYsdu' and method 'onClick'");
    target.linearYsdu = finder.castView(view, R.id.linear_ysdu, "field 'linearYsdu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_dzs, "field 'linearDzs' and method 'onClick'");
    target.linearDzs = finder.castView(view, R.id.linear_dzs, "field 'linearDzs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_dzqk, "field 'linearDzqk' and method 'onClick'");
    target.linearDzqk = finder.castView(view, R.id.linear_dzqk, "field 'linearDzqk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_jxjy, "field 'linear_jxjy' and method 'onClick'");
    target.linear_jxjy = finder.castView(view, R.id.linear_jxjy, "field 'linear_jxjy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The gallery, indicator layout and page label get no click binding; gallery taps are handled
    // by the listener set in setAd.
    view = finder.findRequiredView(source, R.id.adgallery, "field 'adgallery'");
    target.adgallery = finder.castView(view, R.id.adgallery, "field 'adgallery'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
    // Search bar taps go to toSeach, which opens SearchActivity.
    view = finder.findRequiredView(source, R.id.ll_seach, "field 'll_seach' and method 'toSeach'");
    target.ll_seach = finder.castView(view, R.id.ll_seach, "field 'll_seach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSeach();
      }
    });
    // lv_home row clicks are not bound here; HomeFragment registers itself as the item listener in
    // initListener.
    view = finder.findRequiredView(source, R.id.lv_home, "field 'lv_home'");
    target.lv_home = finder.castView(view, R.id.lv_home, "field 'lv_home'");
    view = finder.findRequiredView(source, R.id.sv_pull, "field 'sv_pull'");
    target.sv_pull = finder.castView(view, R.id.sv_pull, "field 'sv_pull'");
    // Taps on the scan icon go to toWeb, which starts the permission check.
    view = finder.findRequiredView(source, R.id.iv_shao, "field 'mIvShao' and method 'toWeb'");
    target.mIvShao = finder.castView(view, R.id.iv_shao, "field 'mIvShao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWeb();
      }
    });
    // tv_all shares onClick with the tiles and opens InformActivity with partId 11.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onClick'");
    target.mTvAll = finder.castView(view, R.id.tv_all, "field 'mTvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.linear_jzjy = null;
    target.linearWsp = null;
    target.linearYsdu = null;
    target.linearDzs = null;
    target.linearDzqk = null;
    target.linear_jxjy = null;
    target.adgallery = null;
    target.ovalLayout = null;
    target.tv_page = null;
    target.ll_seach = null;
    target.lv_home = null;
    target.sv_pull = null;
    target.mIvShao = null;
    target.mTvAll = null;
  }
}
