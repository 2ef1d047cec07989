/*
 * Base for the app's activities. onCreate registers the activity with AppManager, loads the user
 * cache and the shared Volley queue, then calls initView, and onDestroy unregisters it. Layouts
 * set through setContentView are bound by ButterKnife right away, and the status bar is tinted
 * after initView unless a subclass has turned that off.
 */
package com.alvatia.leannet.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.alvatia.leannet.R;
import com.alvatia.leannet.app.App;
import com.alvatia.leannet.app.AppManager;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.util.StatusBarUtil;

/**
 * 所有界面的父类：创建时入 AppManager 的栈，销毁时出栈；子类在 initView 里设置布局并使用绑定好的控件。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 用户缓存
     */
    protected UserInfoCache mUser;

    /**
     * Volley请求队列
     */
    protected RequestQueue queue;

    /**
     * true 时由这里把状态栏设为主题色；自己处理状态栏的界面在 initView 里设为 false
     */
    private boolean isStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Both fields are set before initView so subclasses can use them there.
        mUser = UserInfoCache.init();
        queue = App.getInstance().getRequestQueue();
        initView(savedInstanceState);
        // Checked after initView, so a call to setIsStatusBar(false) inside initView still takes
        // effect.
        if (isStatusBar) {
            StatusBarUtil.setStatusBarColor(this, R.color.main_color);
        }
    }

    /**
     * 设置布局、初始化控件和数据
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 布局加载后立即绑定 ButterKnife，initView 的下一行就能用绑定的控件
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * 是否由父类设置状态栏颜色
     */
    public void setIsStatusBar(boolean isStatusBar) {
        this.isStatusBar = isStatusBar;
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开另一个界面
     */
    public void jumpTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
