/*
 * Binds seven view fields of FindFragment from the inflated layout and clears them again on
 * unbind. Each findRequiredView looks up an id in source and uses the quoted field description
 * when reporting a missing view. castView then gives the view the type of the target field. The
 * fields are assigned directly, so they must be reachable from this package. unbind nulls exactly
 * the same seven fields.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.view.MyAdGallery;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adgallery, "field 'adgallery'");
    target.adgallery = finder.castView(view, R.id.adgallery, "field 'adgallery'");
    view = finder.findRequiredView(source, R.id.sv_pull, "field 'sv_pull'");
    target.sv_pull = finder.castView(view, R.id.sv_pull, "field 'sv_pull'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.title_left_content, "field 'title_left_content'");
    target.title_left_content = finder.castView(view, R.id.title_left_content, "field 'title_left_content'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
    view = finder.findRequiredView(source, R.id.lv_find, "field 'lv_find'");
    target.lv_find = finder.castView(view, R.id.lv_find, "field 'lv_find'");
  }

  @Override
  public void unbind(T target) {
    target.adgallery = null;
    target.sv_pull = null;
    target.ovalLayout = null;
    target.title_left_content = null;
    target.title_title = null;
    target.tv_page = null;
    target.lv_find = null;
  }
}
