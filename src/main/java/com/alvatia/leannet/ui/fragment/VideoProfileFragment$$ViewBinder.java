/*
 * Looks up the video profile layout's title, content, icon and teacher-content views and stores
 * them in the fragment's fields, casting the icon view to CircleImageView. Every lookup uses
 * findRequiredView, so a layout lacking one of these ids fails in bind. unbind clears the same
 * four fields; no click listeners are attached.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.view.CircleImageView;

public class VideoProfileFragment$$ViewBinder<T extends VideoProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_teacher_content, "field 'tv_teacher_content'");
    target.tv_teacher_content = finder.castView(view, R.id.tv_teacher_content, "field 'tv_teacher_content'");
  }

  /**
   * Clears exactly the four fields bind set, so the fragment's setData cannot run again until bind
   * is repeated.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
    target.iv_icon = null;
    target.tv_teacher_content = null;
  }
}
