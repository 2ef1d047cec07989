/*
 * Shows the user's collected courses in a pull-to-refresh list, loaded page by page from the
 * server, with an edit mode for selecting rows and removing them. initView wires the refresh
 * callbacks and asks for offset 0. Pull-down resets paging and drops the adapter, and pull-up
 * moves startIndex on by pageSize. Each response either builds a new adapter over the first page
 * or appends to list, and a failed or empty later page rolls startIndex back. Selection lives in
 * CollectionListAdapter's static map keyed by row position. delClick turns it into a
 * comma-separated course id string for toDel, which reloads from offset 0 on success.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.alvatia.leannet.model.BaseEntity;
import com.alvatia.leannet.model.MineCollectionEntity;
import com.alvatia.leannet.ui.adapter.CollectionListAdapter;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.util.ToastUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseActivity {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.text_right)
    TextView text_right;
    @Bind(R.id.lv_coll_list)
    PullToRefreshListView lv_coll_list;
    @Bind(R.id.tv_del)
    TextView tv_del;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Offset of the page last asked for. Failed or empty loads take pageSize back off, so the next
     * pull-up repeats the same offset.
     */
    private int startIndex = 0;
    private static final int pageSize = 10;
    /**
     * Null means the next successful response replaces list and sets a new adapter; pull-down and
     * a successful delete null it to force that.
     */
    private CollectionListAdapter adapter;
    /**
     * True while in edit mode; handed to the adapter through its constructor and setIsCheck.
     */
    private boolean isUpdata = false;
    /**
     * Course ids of the selected rows, e.g. "5,9" for two rows, built by delClick and sent by
     * toDel as courseIds.
     */
    private String dellist;
    private List<Integer> delpositionlist;
    /**
     * Whether the select-all button is in its "反选" state; reset when leaving edit mode and on
     * pull-down.
     */
    private boolean isAll = false;
    /**
     * Rows of the first page with later pages appended; positions in it are the keys of the
     * adapter's selection map.
     */
    private List<MineCollectionEntity.BodyBean.ElementsBean> list;

    /**
     * Toggles edit mode. Entering shows the bottom bar with the select-all and delete buttons, and
     * leaving hides it and resets select-all; both ways clear the selection so no old marks carry
     * over.
     */
    @OnClick(R.id.title_right_content)
    public void rightClick() {
        isUpdata = !isUpdata;
        if (isUpdata) {
            text_right.setText("完成");
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            text_right.setText("编辑");
            isAll = false;
            tv_all.setText("全选");
            ll_bottom.setVisibility(View.GONE);
        }
        // adapter stays null until the first page arrives, so toggling before then only changes
        // the title bar.
        if (adapter != null) {
            adapter.setIsCheck(isUpdata);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first press marks every position from 0 to size-1 as selected. The next press inverts
     * each position, e.g. {0:true, 1:false} becomes {0:false, 1:true}. isAll alternates, so
     * presses alternate between select-all and invert.
     */
    @OnClick(R.id.tv_all)
    public void allClick() {
        // There is nothing to select before the first page loads.
        if (list == null) return;
        isAll = !isAll;
        if (isAll) {
            tv_all.setText("反选");
            for (int i = 0; i < list.size(); i++) {
                CollectionListAdapter.getIsSelected().put(i, true);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                tv_all.setText("全选");
                // Each position from 0 to size-1 is read from the map and flipped.
                if (CollectionListAdapter.getIsSelected().get(i)) {
                    CollectionListAdapter.getIsSelected().put(i, false);
                } else CollectionListAdapter.getIsSelected().put(i, true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the static selection map and, for each true entry, adds that row's course id to
     * dellist, in the map's key iteration order; toDel is then sent.
     */
    @OnClick(R.id.tv_del)
    public void delClick() {
        // Reset on each press so ids from an earlier press are not sent again.
        dellist = "";
        delpositionlist = new ArrayList<Integer>();
        Map<Integer, Boolean> isSelected = CollectionListAdapter.getIsSelected();
        Iterator<Integer> iter = isSelected.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = iter.next();
            Boolean val = isSelected.get(key);
            if (val) {
                delpositionlist.add(key);
                // The first id goes in without a leading comma, e.g. selected courses 5 then 9
                // give "5" and then "5,9".
                if (TextUtils.isEmpty(dellist)) {
                    dellist = "" + list.get(key).getCourseId();
                } else {
                    dellist = dellist + "," + list.get(key).getCourseId();
                }
            }
        }
        Log.e("TAG", dellist.toString());
        toDel();
    }

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    /**
     * Shows the edit button in the title bar, wires the list's refresh callbacks and requests the
     * first page at offset 0.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        title_title.setText("视频收藏");
        text_right.setText("编辑");
        text_right.setVisibility(View.VISIBLE);
        initListener();
        initData(0);
    }

    /**
     * 控件的初始化事件
     */
    private void initListener() {
        // BOTH turns on pull-down, which reloads from offset 0, and pull-up, which loads the next
        // page; the list cannot scroll while a refresh runs.
        lv_coll_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_coll_list.setScrollingWhileRefreshingEnabled(false);
        lv_coll_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Restarts at the first page. Clearing adapter makes the response replace list
                // instead of appending to it, and select-all is reset along with the old rows.
                startIndex = 0;
                adapter = null;
                isAll = false;
                tv_all.setText("全选");
                initData(startIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Example with pageSize 10: offsets go 0, 10, 20 as the user pulls up. With no
                // adapter (a failed first load or refresh) the first page is asked for again.
                if (adapter != null) startIndex = startIndex + pageSize;
                initData(startIndex);
            }
        });

    }

    /**
     * 数据的加载
     */
    private void initData(int offset) {
        Map<String, String> map = new HashMap<String, String>();
        // Offset, page size and the current user's id go as POST parameters.
        map.put("startIndex", offset + "");
        map.put("pageSize", pageSize + "");
        map.put("userId", mUser.getUser().getUserId() + "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "user/showUserCollection.do", MineCollectionActivity.this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                MineCollectionEntity entity = JSON.parseObject(jsonObject.toString(), MineCollectionEntity.class);
                lv_coll_list.onRefreshComplete();
                // A non-200 code backs startIndex off the same way as a network error, so the next
                // pull-up retries that offset.
                if (entity.getCode() == 200) {
                    // No adapter means a first load, a pull-down or a reload after delete, so list
                    // is replaced as a whole.
                    if (adapter == null) {
                        list = entity.getBody().getElements();
                        adapter = new CollectionListAdapter(MineCollectionActivity.this, list, isUpdata);
                        lv_coll_list.setAdapter(adapter);
                    } else {
                        // A non-empty later page is appended and the selection is cleared. An
                        // empty one means no more rows, so startIndex goes back, e.g. from 30 to
                        // 20, and the next pull-up asks for 30 again.
                        if (entity.getBody().getElements().size() > 0) {
                            list.addAll(entity.getBody().getElements());
                            adapter.clearSelection();
                            adapter.notifyDataSetChanged();
                        } else {
                            if (startIndex != 0)
                                startIndex = startIndex - pageSize;
                        }
                    }
                } else if (startIndex != 0)
                    startIndex = startIndex - pageSize;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Closes the request's shared loading dialog, if one is showing, before reporting
                // the failure.
                if (JsonObjectRequest.dialog != null)
                    JsonObjectRequest.dialog.dismiss();
                toast("网络连接失败！");
                lv_coll_list.onRefreshComplete();
                // Takes the offset back so a failed pull-up can be repeated at the same offset;
                // offset 0 is never taken below zero.
                if (startIndex != 0)
                    startIndex = startIndex - pageSize;
            }
        }, true);
        // The request runs asynchronously; both listeners fire later, after initData has returned.
        queue.add(jsonObj);
    }

    /**
     * 删除
     */
    public void toDel() {
        Map<String, String> map = new HashMap<String, String>();
        // The user's id and the comma-separated dellist are sent to remove those collections.
        map.put("userId", mUser.getUser().getUserId() + "");
        map.put("courseIds", dellist.toString());
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "user/removeUserCollection.do", MineCollectionActivity.this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseEntity base = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                // Only code 200 reloads the list; any other code leaves the rows and selection as
                // they were.
                if (base.getCode() == 200) {
                    ToastUtil.toast(MineCollectionActivity.this, "取消收藏成功");
                    // Dropping the adapter makes initData(0) rebuild the list from the first page,
                    // so deleted rows disappear; paging starts over from there.
                    adapter=null;
                    startIndex = 0;
                    initData(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list is not reloaded, so the current selection stays for
                // another try.
                if (JsonObjectRequest.dialog != null)
                    JsonObjectRequest.dialog.dismiss();
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }
}
