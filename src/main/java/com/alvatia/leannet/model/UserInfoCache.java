/*
 * Process-wide singleton, reached through init(), that keeps the user, the token and a first-use
 * flag in memory and mirrors them into SPUtil storage. The user and token are loaded lazily on
 * first read. setUser and updateUser write storage and then notify Observers with the user.
 * clearUser wipes storage and memory without notifying anyone.
 */
package com.alvatia.leannet.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvatia.leannet.util.SPUtil;

import java.util.Observable;

/**
 * 创建一个继承自Observable的子类 ，把需要自动改变的变量放进去，只要记录 变量改变的标志位，
 * 并在数据更新是通知他的观察者
 */
public class UserInfoCache extends Observable {

    private static UserInfoCache mUserInfoCache = null;

    private UserEntity.User mUser;

    private String token;

    private int isFirst;

    private UserInfoCache() {
    }

    /**
     * Synchronized so that two threads calling it at once cannot each create an instance.
     */
    public static synchronized UserInfoCache init() {
        if (mUserInfoCache == null)
            mUserInfoCache = new UserInfoCache();
        return mUserInfoCache;
    }

    private void notifyDataChanged(Object data) {
        // 标记为改变
        setChanged();
        // 自动通知观察者
        notifyObservers(data);
    }

    /**
     * 从eSharePreference加载缓存的用户对象
     * @return 用户对象
     */
    public UserEntity.User getUser() {
        // Loads from storage only while the in-memory user is null; an empty stored string leaves
        // it null.
        if (mUser == null) {
            String strUser = SPUtil.readString("user_cache", "user");
            if (!TextUtils.isEmpty(strUser)) {
                mUser = JSON.parseObject(strUser, UserEntity.User.class);
            }
        }
        return mUser;
    }

    /**
     * 缓存用户对象
     *
     * @param user 用户对象
     */
    public void setUser(UserEntity user) {
        mUser = user.getBody();
        SPUtil.write("user_cache", "user", JSON.toJSONString(user.getBody()));
        notifyDataChanged(mUser);
    }

    public void updateUser(UserEntity user) {
        // 只改变需改变的属性
        getUser().setPhotoPath(user.getBody().getPhotoPath());
        mUser.setName(user.getBody().getName());
        mUser.setLoginName(user.getBody().getLoginName());
        mUser.setrName(user.getBody().getrName());
        mUser.setSex(user.getBody().getSex());
        mUser.setCellphone(user.getBody().getCellphone());
        mUser.setMail(user.getBody().getMail());
        mUser.setUserIntegralall(user.getBody().getUserIntegralall());
        SPUtil.write("user_cache", "user", JSON.toJSONString(mUser));
        notifyDataChanged(mUser);
    }


    public void clearUser() {
        SPUtil.write("user_cache", "user", "");
        SPUtil.write("user_cache", "token", "");
        mUser = null;
        token = null;
    }

    /**
     * 是否是第一次使用该APP
     */
    public int isFirst() {
        // Reads storage on every call and overwrites the field, so the returned value always comes
        // from storage rather than from the field.
        isFirst = SPUtil.readInt("isfirst", "isfirst");
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
        SPUtil.write("isfirst", "isfirst", isFirst);
    }

    /**
     * 从eSharePreference加载缓存的用户登录凭证
     * @return token登录凭证
     */
    public String getToken() {
        // Reloads from storage whenever the held token is null or empty.
        if (TextUtils.isEmpty(token)) {
            token = SPUtil.readString("user_cache", "token");
        }
        return token;
    }

    /**
     * 缓存用户登录凭证
     * @param token token登录凭证
     */
    public void setToken(String token) {
        this.token = token;
        SPUtil.write("user_cache", "token", token);
    }
}
