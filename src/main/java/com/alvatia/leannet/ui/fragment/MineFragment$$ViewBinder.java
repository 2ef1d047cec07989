/*
 * Wires the MineFragment layout to the fragment. bind looks up each view by id in source, stores
 * twelve of them in the target's fields and attaches click listeners that call the target's
 * handler methods; unbind clears those fields. Every lookup goes through findRequiredView, so a
 * layout missing any of these ids fails at bind time rather than later, and the description string
 * names the field or method in that error. Four views get both a field and a handler, and seven
 * get only a handler.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.view.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; every listener is attached right after its own lookup, so only the
    // latest value matters at each step.
    View view;
    view = finder.findRequiredView(source, R.id.title_left_content, "field 'title_left_content'");
    // castView converts to the field's declared type; a view of another type with this id makes it
    // throw with this description instead of a bare ClassCastException.
    target.title_left_content = finder.castView(view, R.id.title_left_content, "field 'title_left_content'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_zhanghao, "field 'tv_zhanghao'");
    target.tv_zhanghao = finder.castView(view, R.id.tv_zhanghao, "field 'tv_zhanghao'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
    // The description names both the field and the method because this one view serves both; it
    // only appears in the error message.
    view = finder.findRequiredView(source, R.id.mine_collection, "field 'mine_collection' and method 'collectionClick'");
    target.mine_collection = finder.castView(view, R.id.mine_collection, "field 'mine_collection'");
    // DebouncingOnClickListener drops a click that follows another before the main thread has run
    // its pending work, so a fast double tap calls collectionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.collectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_jifen, "field 'mine_jifen' and method 'jifenClick'");
    target.mine_jifen = finder.castView(view, R.id.mine_jifen, "field 'mine_jifen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jifenClick();
      }
    });
    view = finder.findRequiredView(source, R.id.more_aboutus, "field 'more_aboutus' and method 'aboutUsClick'");
    target.more_aboutus = finder.castView(view, R.id.more_aboutus, "field 'more_aboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.aboutUsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.more_banben, "field 'more_banben' and method 'banbenClick'");
    target.more_banben = finder.castView(view, R.id.more_banben, "field 'more_banben'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.banbenClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'tv_banben'");
    target.tv_banben = finder.castView(view, R.id.tv_banben, "field 'tv_banben'");
    view = finder.findRequiredView(source, R.id.iv_new, "field 'iv_new'");
    target.iv_new = finder.castView(view, R.id.iv_new, "field 'iv_new'");
    // These views have no field on the fragment, so only the listener is set and the view is
    // reached only through its id.
    view = finder.findRequiredView(source, R.id.mine_guize, "method 'guizeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.guizeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.more_dingzhi, "method 'dingzhiClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.dingzhiClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_content, "method 'rightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.rightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_diaocha, "method 'diaochaClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.diaochaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_book_collection, "method 'bookCollectionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bookCollectionClick();
      }
    });
    // mine_duwu_collection calls BookcollectionClick, which differs from bookCollectionClick above
    // only in letter case; the two are separate methods on the fragment.
    view = finder.findRequiredView(source, R.id.mine_duwu_collection, "method 'BookcollectionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.BookcollectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'exitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.exitClick();
      }
    });
  }

  /**
   * Clears only the twelve fields set in bind; listeners stay on the views, and the seven
   * handler-only views have no fields to clear.
   */
  @Override public void unbind(T target) {
    target.title_left_content = null;
    target.title_title = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_zhanghao = null;
    target.tv_jifen = null;
    target.mine_collection = null;
    target.mine_jifen = null;
    target.more_aboutus = null;
    target.more_banben = null;
    target.tv_banben = null;
    target.iv_new = null;
  }
}
