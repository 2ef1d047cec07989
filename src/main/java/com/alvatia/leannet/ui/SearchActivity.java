/*
 * Searches courses by name, lists them page by page and opens a video screen for a tapped row.
 * Pressing the keyboard's search action resets the paging state and requests offset 0. Pulling up
 * at the list's end adds pageSize to startIndex and requests the next page. Responses either build
 * the adapter on a fresh list or append to the existing list, and an empty page or a network error
 * rolls startIndex back. Editing the text hides all results and resets the same state, so the next
 * search starts over.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.alvatia.leannet.model.VideoAlbumEntity;
import com.alvatia.leannet.ui.adapter.VideoAlbumListAdapter;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    @Bind(R.id.lv_search)
    PullToRefreshListView lv_search;//列表显示结果集
    @Bind(R.id.no_content)
    RelativeLayout no_content;
    @Bind(R.id.serarch_result)
    TextView serarch_result;//没有搜索结果显示
    @Bind(R.id.search_edit)
    EditText search_edit;
    @Bind(R.id.iv_del)
    ImageView iv_del;
    /**
     * A null adapter marks the next response as a first page; the watcher and the search action
     * set it back to null.
     */
    private VideoAlbumListAdapter adapter;
    /**
     * Passed to the adapter on a first page and extended with addAll for later pages; onItemClick
     * reads rows from it.
     */
    private List<VideoAlbumEntity.BodyBean.ElementsBean> list;
    private static final  int pageSize = 10;//每页显示的课程个数
    /**
     * Offset of the last requested page, moved in steps of pageSize: 0, 10, 20 and so on.
     */
    private int startIndex = 0;//开始的位置


    @OnClick(R.id.image_left)
    public void backClick() {
        finish();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides both the list and the no-result panel and clears paging state, so
            // results from the previous query are not extended.
            lv_search.setVisibility(View.GONE);
            no_content.setVisibility(View.GONE);
            list = null;
            adapter = null;
            startIndex = 0;
            // The clear icon shows only while the box has text; INVISIBLE keeps its layout space.
            if (search_edit.length() > 0) {
                iv_del.setVisibility(View.VISIBLE);
            } else {
                iv_del.setVisibility(View.INVISIBLE);
            }
        }
    };


    @OnClick(R.id.iv_del)
    public void delClick() {
        // Clearing the text fires the watcher, which does the reset.
        search_edit.setText("");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.search);
        search_edit.addTextChangedListener(watcher);
        search_edit.setOnEditorActionListener(this);
        initListener();
    }

    private void initListener() {
        // The list only allows pulling from the end, which drives paging; the pull-down handler
        // below only sets labels.
        lv_search.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_search.setScrollingWhileRefreshingEnabled(false);
        lv_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // From startIndex 10 this requests offset 20.
                startIndex += pageSize;//加10
                search(startIndex);//搜索
            }
        });

        lv_search.setOnItemClickListener(this);

    }

    private void search(final int offset) {
        // The trimmed text is sent as courseName along with the offset and the fixed page size of
        // 10.
        final String edit = search_edit.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("startIndex", "" + offset);
        map.put("pageSize", "" + pageSize);
        map.put("courseName", "" + edit);
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getCoursePageList, this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("info", "str===" + response.toString());
                VideoAlbumEntity entity = JSON.parseObject(response.toString(), VideoAlbumEntity.class);
                // Stops the refresh indicator before checking the code, so it also stops when the
                // code is not 200 and nothing else happens.
                lv_search.onRefreshComplete();
                if (entity.getCode() == 200) {
                    // On a first page, an empty or missing element list shows the no-result panel
                    // with the query in its message; otherwise the list is shown with a new
                    // adapter.
                    if (adapter == null) {
                        list = entity.getBody().getElements();
                        if (list == null || list.size() == 0) {
                            lv_search.setVisibility(View.GONE);
                            no_content.setVisibility(View.VISIBLE);
                            serarch_result.setText("抱歉,未找“" + edit + "”相关内容");
                        } else {
                            lv_search.setVisibility(View.VISIBLE);
                            no_content.setVisibility(View.GONE);
                            adapter = new VideoAlbumListAdapter(SearchActivity.this, list);
                            lv_search.setAdapter(adapter);
                        }
                    } else {//数据集合不为0时：添加数据集合
                        if (entity.getBody().getElements().size() > 0) {
                            list.addAll(entity.getBody().getElements());
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty later page undoes the step made on pull-up, e.g. 20 back to
                            // 10, so the next pull asks for offset 20 again.
                            if(startIndex !=0){
                                startIndex -= pageSize;
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (JsonObjectRequest.dialog != null)
                    JsonObjectRequest.dialog.dismiss();
                toast("网络连接失败！");
                lv_search.onRefreshComplete();
                // A failed request undoes the paging step in the same way; at 0 nothing is
                // subtracted, so the offset does not go negative.
                if(startIndex !=0){
                    startIndex -= pageSize;
                }
            }
        }, false);
        queue.add(jsonObj);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VideoWebActivity.class);
        // Row position p maps to list index p - 1; the course id, name and cmgpath go to
        // VideoWebActivity as extras.
        intent.putExtra("courseId", list.get(position - 1).getCourseId());
        intent.putExtra("name", list.get(position - 1).getName());
        Log.e("info","播放视频===="+list.get(position - 1).getName());
        intent.putExtra("cmgpath", list.get(position - 1).getCmgpath());
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a search. It hides the keyboard, drops the
        // current adapter and list, and requests offset 0; returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputMethodManager = (InputMethodManager) search_edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            list = null;
            adapter = null;
            startIndex = 0;
            search(startIndex);
            return true;
        }
        // Other editor actions keep their default handling.
        return false;
    }
}
