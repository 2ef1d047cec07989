/*
 * Application subclass that, when the platform creates it, stores itself in a static field, starts
 * ShareSDK, installs the AppError crash handler and builds one Volley request queue. getInstance()
 * and getRequestQueue() return null if called before onCreate runs.
 */
package com.alvatia.leannet.app;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvatia.leannet.exception.AppError;
import com.alvatia.leannet.model.UpdataEntity;

public class App extends Application {

    /**
     * 唯一上下文对象
     */
    private static App instance;

    // Volley请求队列的对象
    private RequestQueue mRequestQueue;

    // 版本更新对象
    private UpdataEntity updataEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化唯一对象
        instance = this;
        ShareSDK.initSDK(this);
        // 异常处理对象，用于收集程序的crash
        AppError myCrashHandler = new AppError();
        myCrashHandler.initUncaught();
        // Built once per process, so every caller of getRequestQueue() shares this one queue.
        mRequestQueue = Volley.newRequestQueue(this);
    }

    /**
     * 获取唯一上下文对象
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * 获取Volley请求队列的对象
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 获取更新对象
     */
    public UpdataEntity getUpdataEntity() {
        return updataEntity;
    }

    /**
     * 设置更新对象
     */
    public void setUpdataEntity(UpdataEntity updataEntity) {
        // The update entity is held in memory only; nothing here persists it.
        this.updataEntity = updataEntity;
    }
}
