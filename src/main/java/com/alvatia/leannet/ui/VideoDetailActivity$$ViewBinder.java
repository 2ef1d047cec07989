/*
 * Connects VideoDetailActivity's views to its fields and click handlers. bind looks up each view
 * by id in source, casts it into the matching field of target, and attaches listeners that call
 * the activity's click methods. unbind later clears the six view fields.
 */
package com.alvatia.leannet.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.view.PagerSlidingTabStrip;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when the id is missing from source, so
    // every listed view must exist in the layout. castView then fails if the view's type does not
    // match the field's type.
    view = finder.findRequiredView(source, R.id.video_tabs, "field 'video_tabs'");
    target.video_tabs = finder.castView(view, R.id.video_tabs, "field 'video_tabs'");
    view = finder.findRequiredView(source, R.id.video_pager, "field 'video_pager'");
    target.video_pager = finder.castView(view, R.id.video_pager, "field 'video_pager'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'shareClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    // The anonymous listener keeps a reference to target, which is why the parameter is final.
    // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.coll, "field 'coll' and method 'collClick'");
    target.coll = finder.castView(view, R.id.coll, "field 'coll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collClick();
      }
    });
    // iv_play and back have only a handler and no field, so their views are looked up just to
    // attach the listener, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_play, "method 'playClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are set to null; the click listeners stay on the views.
    target.video_tabs = null;
    target.video_pager = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.share = null;
    target.coll = null;
  }
}
