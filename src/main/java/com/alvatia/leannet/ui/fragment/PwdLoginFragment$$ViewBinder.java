/*
 * Wires the login fragment's layout views into its fields and routes taps on the login, QQ, WeChat
 * and register views to the fragment's handler methods. bind looks up each view by id through the
 * finder, which fails if a required view is missing. It casts each view into the matching field
 * and attaches a DebouncingOnClickListener wherever a method is bound. unbind nulls the six view
 * fields bind assigned but leaves the click listeners on the views.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class PwdLoginFragment$$ViewBinder<T extends PwdLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same looked-up view serves as the tv_login field and as the click source for loginClick,
    // so its listener is attached before view is reassigned.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'loginClick'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ed_mobile, "field 'ed_mobile'");
    target.ed_mobile = finder.castView(view, R.id.ed_mobile, "field 'ed_mobile'");
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'ed_pwd'");
    target.ed_pwd = finder.castView(view, R.id.ed_pwd, "field 'ed_pwd'");
    view = finder.findRequiredView(source, R.id.cb_pwdc, "field 'cb_pwdc'");
    target.cb_pwdc = finder.castView(view, R.id.cb_pwdc, "field 'cb_pwdc'");
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'qqLogin'");
    target.iv_qq = finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'weixinLogin'");
    target.iv_wechat = finder.castView(view, R.id.iv_wechat, "field 'iv_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weixinLogin();
      }
    });
    // tv_regist is bound only for its click, so no field is assigned here and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'registClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registClick();
      }
    });
  }

  /**
   * After unbind the fragment's view fields are null, so its methods that read them must not run
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_login = null;
    target.ed_mobile = null;
    target.ed_pwd = null;
    target.cb_pwdc = null;
    target.iv_qq = null;
    target.iv_wechat = null;
  }
}
