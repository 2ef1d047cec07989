/*
 * Connects InfoFragment's annotated fields and click handlers to views in its layout through
 * ButterKnife's ViewBinder contract. bind looks up each id through the Finder and casts the view
 * into the matching field. For clickable ids it also attaches a DebouncingOnClickListener that
 * forwards to rightClick or onClick. unbind clears the six stored fields; the three text views are
 * never stored, so only their listeners refer to the target.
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
import com.alvatia.leannet.ui.view.MyGridView;

public class InfoFragment$$ViewBinder<T extends InfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text ButterKnife puts in its error when a required id is
    // missing from the layout, so it names every binding that depends on the view.
    view = finder.findRequiredView(source, R.id.title_left_content, "field 'title_left_content'");
    target.title_left_content = finder.castView(view, R.id.title_left_content, "field 'title_left_content'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.image_right, "field 'image_right' and method 'rightClick'");
    target.image_right = finder.castView(view, R.id.image_right, "field 'image_right'");
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the search screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_fenlei, "field 'gv_fenlei'");
    target.gv_fenlei = finder.castView(view, R.id.gv_fenlei, "field 'gv_fenlei'");
    view = finder.findRequiredView(source, R.id.lv_video_list, "field 'lv_video_list'");
    target.lv_video_list = finder.castView(view, R.id.lv_video_list, "field 'lv_video_list'");
    view = finder.findRequiredView(source, R.id.sv_pull, "field 'sv_pull'");
    target.sv_pull = finder.castView(view, R.id.sv_pull, "field 'sv_pull'");
    // These three ids only get listeners; no field is assigned, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_book, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qikan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled but the click listeners stay on the views and still hold target.
    target.title_left_content = null;
    target.title_title = null;
    target.image_right = null;
    target.gv_fenlei = null;
    target.lv_video_list = null;
    target.sv_pull = null;
  }
}
