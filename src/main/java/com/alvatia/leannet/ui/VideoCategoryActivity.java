/*
 * Lists the video categories. initView sets the title and search icon, registers the activity as
 * the list's item listener, and posts one request for course types with no parameters. On a 200
 * reply the categories become list and a new VideoCategoryAdapter is installed on lv_video.
 * Tapping a row opens VideoListActivity for that category, and the search icon opens
 * SearchActivity.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.VideoCategoryEntity;
import com.alvatia.leannet.ui.adapter.VideoCategoryAdapter;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.List;

import org.json.JSONObject;

public class VideoCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.image_right)
    ImageView image_right;
    @Bind(R.id.lv_video)
    ListView lv_video;
    private VideoCategoryAdapter adapter;
    /**
     * Null until the first 200 reply. lv_video gets its adapter in that same reply, so onItemClick
     * cannot run before list is set.
     */
    List<VideoCategoryEntity.BodyBean> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_category);
        title_title.setText("微视频");
        image_right.setImageResource(R.drawable.search_white);
        lv_video.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        JsonObjectRequest jsonObj = new JsonObjectRequest(
                Request.Method.POST, "course/getCourseTypes.do",
                this, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        VideoCategoryEntity entity = JSON.parseObject(jsonObject.toString(), VideoCategoryEntity.class);
                        if (entity.getCode() == 200) {
                            // Each 200 reply replaces both the list and the adapter instead of
                            // updating the old ones. Any other code leaves lv_video as it was,
                            // which is empty on the first load.
                            list = entity.getBody();
                            adapter = new VideoCategoryAdapter(VideoCategoryActivity.this, list);
                            lv_video.setAdapter(adapter);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (JsonObjectRequest.dialog != null)
                            JsonObjectRequest.dialog.dismiss();
                        toast("网络连接失败！");
                    }
                }, true);
        queue.add(jsonObj);
    }

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.image_right)
    public void rightClick() {
        jumpTo(SearchActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, which matches the adapter built from the same list.
        Intent intent = new Intent(this, VideoListActivity.class);
        // The type id is passed under the key "type", the name VideoListActivity reads it by, and
        // the name under "title".
        intent.putExtra("title", list.get(position).getCTypeName());
        intent.putExtra("type", list.get(position).getCTypeId());
        startActivity(intent);
    }
}
