/*
 * Lets the user submit a custom request with a title and a body. sendClick trims both inputs and
 * checks them in turn, then tosend posts them with the user's id to ReqUrl.saveOpinion. Code 200
 * closes the screen, any other code shows the server's message, and a network error only shows a
 * toast, leaving the inputs in place.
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
import com.alvatia.leannet.model.BaseEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的定制
 */
public class MineCustomActivity extends BaseActivity {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.ed_title)
    EditText ed_title;
    @Bind(R.id.ed_text)
    EditText ed_text;

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycustom);
        title_title.setText("我的定制");
    }

    /**
     * 发送
     */
    @OnClick(R.id.tv_send)
    public void sendClick(){
        String title= ed_title.getText().toString().trim();
        String content= ed_text.getText().toString().trim();
        // The title is checked first, so with both fields empty only the title warning shows; text
        // of only spaces counts as empty because of trim.
        if (TextUtils.isEmpty(title)){
            toast("标题不许为空!");
        }else if (TextUtils.isEmpty(content)){
            toast("内容不许为空!");
        }else {
            tosend(title,content);
        }
    }

    /**
     * 数据的上传
     */
    private void tosend(String title,String content) {
        Map<String, String> map = new HashMap<String, String>();
        // The user's id goes with the trimmed title and content as POST parameters.
        map.put("userId",mUser.getUser().getUserId()+"");
        map.put("title",title);
        map.put("content", content);
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.saveOpinion, MineCustomActivity.this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseEntity entity = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                // Success closes the screen; on failure it stays open so the text can be sent
                // again.
                if (entity.getCode()==200){
                    toast("提交成功!");
                    finish();
                }else {
                    // Adding "" to a null message gives the text "null" rather than handing null
                    // to toast.
                    toast(""+ entity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Closes the request's shared loading dialog, if one is showing, before the
                // failure toast.
                if (JsonObjectRequest.dialog != null)
                    JsonObjectRequest.dialog.dismiss();
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }
}
