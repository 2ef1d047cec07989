/*
 * Lists the user's saved books as returned by the server and opens one in PeriodicalActivity when
 * tapped. initView sends one GET request whose address is built by getUrl. On a success flag the
 * returned detail list is kept in detailList and shown through MyAdapter, which reads that field
 * directly. A tap passes the chosen record's url with type TYPE_YSDWSC, and PeriodicalActivity
 * loads that address as is.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.DuWuEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.MD5SignkeyUtils;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 有声读物收藏
 */
public class MineYSDUCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * getUrl appends the query part to this constant, so it ends with a question mark.
     */
    private static final String BASEURL = "http://api.weishutu.com/weread/sysqjy/bookcase?";
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.lv_coll_list)
    ListView lv_coll_list;
    /**
     * Filled only from a successful response, and read by position in MyAdapter and onItemClick.
     */
    List<DuWuEntity.DetailBean> detailList;
    MyAdapter adapter;

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_collection);
        title_title.setText("有声读物收藏");
        lv_coll_list.setOnItemClickListener(this);

        initData();
    }

    private void initData() {
        // Passes null for the parameter map; the user data travels in the query string from
        // getUrl.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET, getUrl(),
                MineYSDUCollectionActivity.this, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                DuWuEntity entity = JSON.parseObject(jsonObject.toString(), DuWuEntity.class);
                if (entity.isSuccess()) {
                    detailList = entity.getDetail();
                    // An empty or missing list shows a notice and sets no adapter. The list view
                    // then stays blank, so no taps can reach onItemClick.
                    if (detailList == null || detailList.size() == 0) {
                        toast("暂无收藏数据");
                    } else {
                        adapter = new MyAdapter();
                        lv_coll_list.setAdapter(adapter);
                    }
                } else {
                    toast(entity.getErrorText());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast("网络连接失败！");
            }
        }, "", true);
        queue.add(jsonObj);
    }

    private String getUrl() {
        // The sign key is computed from the user id as text, and the same id is sent again as uid.
        return BASEURL + "signkey=" + MD5SignkeyUtils.getSignKey(mUser.getUser().getUserId() + "") + "&uid=" + mUser.getUser().getUserId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PeriodicalActivity.class);
        // position indexes detailList directly, which holds because MyAdapter maps each row to the
        // same index.
        intent.putExtra("url", detailList.get(position).getUrl());
        intent.putExtra("type", PeriodicalActivity.TYPE_YSDWSC);
        startActivity(intent);
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // MyAdapter is created only once detailList is non-null and non-empty.
            return detailList.size();
        }

        @Override
        public Object getItem(int position) {
            return detailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row inflates item_collection and stores its two text views
            // in a ViewHolder tag, and a reused row takes them back from that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MineYSDUCollectionActivity.this, R.layout.item_collection, null);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(detailList.get(position).getBookname());
            viewHolder.tv_time.setText(TimeUtil.getTime(detailList.get(position).getJoindate()));

            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}
