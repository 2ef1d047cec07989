/*
 * Base for the app's fragments. The user cache and Volley queue are set when the fragment object
 * is constructed. onCreateView inflates getViewId without attaching it and passes the view to
 * initWidget, and the helpers start activities or show toasts.
 */
package com.alvatia.leannet.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.alvatia.leannet.app.App;
import com.alvatia.leannet.model.UserInfoCache;

/**
 * 所有 Fragment 的父类：onCreateView 加载 getViewId 的布局后交给 initWidget。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 用户缓存
     */
    protected UserInfoCache mUser = UserInfoCache.init();

    /**
     * Volley请求队列
     */
    protected RequestQueue queue = App.getInstance().getRequestQueue();

    /**
     * 布局id
     */
    public abstract int getViewId();

    /**
     * 布局加载后初始化控件和数据
     */
    public abstract void initWidget(View parent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; the view is only returned.
        View view = inflater.inflate(getViewId(), container, false);
        initWidget(view);
        return view;
    }

    /**
     * 绑定 ButterKnife
     */
    public void findView(View view) {
        // onCreateView does not bind, so initWidget calls this with the view before it touches
        // ButterKnife fields.
        ButterKnife.bind(this, view);
    }

    public void jump(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * type 以 "type" 传给目标界面
     */
    public void jump(Class<?> cls, int type) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
