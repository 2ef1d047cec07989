/*
 * Collects a mobile number, a user name and the password twice, checks them locally, and posts a
 * registration request. registClick runs the checks in a fixed order and shows a toast for the
 * first failure. Only when all checks pass does it call toRegist, which builds the form map and
 * queues a POST. A server code of 200 closes the screen, other codes show the server's message,
 * and a network failure shows a generic toast.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.UserEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.MobileUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.ed_mobile)
    EditText ed_mobile;
    @Bind(R.id.ed_username)
    EditText ed_username;
    @Bind(R.id.ed_pwd)
    EditText ed_pwd;
    @Bind(R.id.ed_pwd2)
    EditText ed_pwd2;
    @Bind(R.id.tv_regist)
    TextView tv_regist;

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_regist)
    public void registClick() {
        // Only the mobile number is trimmed; the user name and passwords keep their spaces so the
        // space checks below can reject them.
        String mobile = ed_mobile.getText().toString().trim();
        String username = ed_username.getText().toString();
        String pwd = ed_pwd.getText().toString();
        String pwd2 = ed_pwd2.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            toast("手机号不可以为空！");
        } else {
            // The number must be exactly 11 characters and pass MobileUtil.isMobileNO; a 10-digit
            // entry, for example, fails here before the user name is looked at.
            if (mobile.length() == 11 && MobileUtil.isMobileNO(mobile)) {
                if (TextUtils.isEmpty(username)) {
                    toast("用户名不可以为空！");
                } else if (TextUtils.isEmpty(pwd)) {
                    toast("密码不可以为空！");
                } else if (TextUtils.isEmpty(pwd2)) {
                    toast("确认密码不可以为空！");
                } else if (!pwd.equals(pwd2)) {
                    toast("两次密码不一致！");
                } else if (username.indexOf(" ") >= 0) {
                    toast("用户名格式不正确!");
                } else if (pwd.indexOf(" ") >= 0) {
                    toast("密码格式不正确!");
                } else if (pwd.length() < 6) {
                    toast("密码不可少于6位!");
                } else {
                    toRegist(mobile, username, pwd);
                }
            } else {
                toast("手机号不正确！");
            }

        }
    }

    private void toRegist(String mobile, String username, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", username);
        map.put("cellPhone", mobile);
        map.put("passWord", pwd);
        // The remaining profile fields are sent as empty strings.
        map.put("name", "");
        map.put("mail", "");
        map.put("sex", "");
        map.put("rName", "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "user/regist.do", this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UserEntity entity = JSON.parseObject(response.toString(), UserEntity.class);
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the form open.
                if (entity.getCode() == 200) {
                    toast("注册成功！");
                    finish();
                } else {
                    toast(entity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses JsonObjectRequest.dialog if it is set, so it does not stay on screen
                // after a failure.
                if (JsonObjectRequest.dialog != null)
                    JsonObjectRequest.dialog.dismiss();
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
        title_title.setText("注册");
    }
}
