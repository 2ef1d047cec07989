/*
 * Shows the user's credit records as a paged list that can be pulled down to reload from the start
 * or pulled up to fetch the next page. Both gestures, and the first load in initView, go through
 * initData, which POSTs an offset and page size and hands the parsed response to one listener.
 * That listener builds a new adapter when adapter is null and otherwise appends to list. The
 * startIndex field is shared by the gestures and the callbacks: it is moved forward before a
 * pull-up request and moved back when that request yields nothing.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.IntegralEntity;
import com.alvatia.leannet.ui.adapter.IntegralListAdapter;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分明细
 */
public class MineIntegralActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Number of records asked for per request, and also the step by which startIndex moves.
     */
    private static final int pageSize = 10;
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.lv_integral_list)
    PullToRefreshListView lv_integral_list;
    private List<IntegralEntity.BodyBean.ElementsBean> list;
    private IntegralListAdapter adapter;
    /**
     * Offset of the last page asked for. It is 0 on the first load and after a pull-down, and is
     * always a multiple of pageSize.
     */
    private int startIndex = 0;

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral);

        title_title.setText("积分详情");
        initListener();
        initData(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void initListener() {
        // Mode BOTH turns on both gestures handled below, and scrolling is blocked while a refresh
        // is running.
        lv_integral_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_integral_list.setScrollingWhileRefreshingEnabled(false);
        lv_integral_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                startIndex = 0;
                // Clearing adapter makes the next successful response build a new list and adapter
                // instead of appending, so the reloaded first page replaces the old rows.
                adapter = null;
                initData(startIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Advances to the next page before the request, for example 10 to 20. If the
                // server returns nothing, another code or the call fails, it is moved back. With no
                // adapter (a failed first load or refresh) the first page is asked for again.
                if (adapter != null) startIndex = startIndex + pageSize;
                initData(startIndex);
            }
        });
        lv_integral_list.setOnItemClickListener(this);
    }

    /**
     * Requests one page of credit records starting at offset. The response either builds the
     * list, when adapter is null, or appends to it.
     */
    private void initData(int offset) {
        Map<String, String> map = new HashMap<>();
        // All parameters travel as strings; a pull-up from offset 10 sends startIndex=10 and
        // pageSize=10.
        map.put("startIndex", offset + "");
        map.put("pageSize", pageSize + "");
        map.put("userId", mUser.getUser().getUserId() + "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "user/showCreditInfo.do",
                MineIntegralActivity.this, map, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                IntegralEntity entity = JSON.parseObject(jsonObject.toString(), IntegralEntity.class);
                // The spinner is ended before the code is checked, so it stops on success and on
                // an error code alike.
                lv_integral_list.onRefreshComplete();
                if (entity.getCode() == 200) {
                    if (adapter == null) {
                        // The first page is kept in list and handed to the new adapter. Later
                        // pages are appended to list, followed by notifyDataSetChanged.
                        list = entity.getBody().getElements();
                        adapter = new IntegralListAdapter(MineIntegralActivity.this, list);
                        lv_integral_list.setAdapter(adapter);
                    } else {
                        if (entity.getBody().getElements().size() > 0) {
                            list.addAll(entity.getBody().getElements());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page means there are no more records. Stepping back keeps
                            // the next pull-up asking for the same offset: for example 20 goes
                            // back to 10, and the next pull-up asks for 20 again.
                            if (startIndex != 0) {
                                startIndex = startIndex - pageSize;
                            }
                        }
                    }
                } else if (startIndex != 0) {
                    startIndex = startIndex - pageSize;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The static dialog on JsonObjectRequest is dismissed here when set; the success
                // path does not touch it.
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
                lv_integral_list.onRefreshComplete();
                if (startIndex != 0) {
                    startIndex = startIndex - pageSize;
                }
            }
        }, true);
        queue.add(jsonObj);
    }
}
