/*
 * Connects PersonInfoActivity's view fields and click handlers to the views of a layout tree. bind
 * finds each view by its resource id and stores it in the matching field on target. For the
 * clickable views it also installs a listener that forwards to the activity's handler. unbind
 * afterwards clears only the stored fields.
 */
package com.alvatia.leannet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class PersonInfoActivity$$ViewBinder<T extends com.alvatia.leannet.ui.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is missing from
    // source, so every view listed here must exist in the layout. The quoted text only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'editClick'");
    target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
    // Butter Knife's debouncing listener ignores clicks that follow an accepted one before the
    // main thread resets it, so a fast double tap runs editClick once. The same holds for each
    // listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'avaterClick'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avaterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ed_uname, "field 'ed_uname'");
    target.ed_uname = finder.castView(view, R.id.ed_uname, "field 'ed_uname'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'ed_name'");
    target.ed_name = finder.castView(view, R.id.ed_name, "field 'ed_name'");
    view = finder.findRequiredView(source, R.id.tv_bir, "field 'tv_bir'");
    target.tv_bir = finder.castView(view, R.id.tv_bir, "field 'tv_bir'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
    target.rg_sex = finder.castView(view, R.id.rg_sex, "field 'rg_sex'");
    view = finder.findRequiredView(source, R.id.rd_man, "field 'rd_man'");
    target.rd_man = finder.castView(view, R.id.rd_man, "field 'rd_man'");
    view = finder.findRequiredView(source, R.id.rd_woman, "field 'rd_woman'");
    target.rd_woman = finder.castView(view, R.id.rd_woman, "field 'rd_woman'");
    view = finder.findRequiredView(source, R.id.ll_bir, "field 'll_bir' and method 'birthdayClick'");
    target.ll_bir = finder.castView(view, R.id.ll_bir, "field 'll_bir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bir, "field 'iv_bir'");
    target.iv_bir = finder.castView(view, R.id.iv_bir, "field 'iv_bir'");
    view = finder.findRequiredView(source, R.id.ed_email, "field 'ed_email'");
    target.ed_email = finder.castView(view, R.id.ed_email, "field 'ed_email'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = finder.castView(view, R.id.tv_mobile, "field 'tv_mobile'");
    // The back area is wired only to backClick and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay on the views, and each still refers to
    // target.
    target.title_title = null;
    target.text_right = null;
    target.iv_icon = null;
    target.ed_uname = null;
    target.ed_name = null;
    target.tv_bir = null;
    target.tv_sex = null;
    target.rg_sex = null;
    target.rd_man = null;
    target.rd_woman = null;
    target.ll_bir = null;
    target.iv_bir = null;
    target.ed_email = null;
    target.tv_mobile = null;
  }
}
