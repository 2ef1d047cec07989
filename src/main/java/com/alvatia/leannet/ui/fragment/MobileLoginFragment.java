/*
 * Fragment for the frag_mobile layout with a login view and a register view; the register click
 * opens RegistActivity through jump, and initWidget does nothing beyond calling findView.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.RegistActivity;
import com.alvatia.leannet.ui.base.BaseFragment;

/**
 * 功能：移动管理后台登录
 */
public class MobileLoginFragment extends BaseFragment {
    @Bind(R.id.tv_login) TextView tv_login;

    @OnClick(R.id.tv_regist)
    public void registClick(){
        jump(RegistActivity.class);
    }

    @OnClick(R.id.tv_login)
    public void loginClick(){

    }

    @Override
    public int getViewId() {
        return R.layout.frag_mobile;
    }

    @Override
    public void initWidget(View parent) {
        findView(parent);
    }

}
