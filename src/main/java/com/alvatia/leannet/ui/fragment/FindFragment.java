/*
 * Fills the discover screen from two server requests: a banner list fed to MyAdGallery and pages
 * of activities shown in lv_find. initWidget binds the views, sets the title, registers the pull
 * handlers and then sends both first requests. Whether adapter is null decides whether a list
 * response replaces the shown list or is appended to it. list backs both the adapter and row
 * clicks, and body backs banner clicks.
 */
package com.alvatia.leannet.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.FindImgEntity;
import com.alvatia.leannet.model.FindListEntity;
import com.alvatia.leannet.ui.FindDetailActivity;
import com.alvatia.leannet.ui.adapter.FindListAdapter;
import com.alvatia.leannet.ui.base.BaseFragment;
import com.alvatia.leannet.ui.view.MyAdGallery;
import com.alvatia.leannet.util.ListUtils;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.util.ToastUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Discover tab showing a banner gallery and a paged activity list inside a pull-to-refresh scroll
 * view; startIndex is the offset of the last requested page.
 */
public class FindFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    @Bind(R.id.adgallery)
    MyAdGallery adgallery;
    @Bind(R.id.sv_pull)
    PullToRefreshScrollView sv_pull;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.title_left_content)
    LinearLayout title_left_content;
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.lv_find)
    ListView lv_find;

    /**
     * Parallel arrays rebuilt on each banner response; index i matches body.get(i).
     */
    String[] image = null;
    String[] name = null;
    private FindListAdapter adapter;
    List<FindListEntity.BodyBean.ElementsBean> list;
    List<FindImgEntity.BodyBean> body;
    private int startIndex = 0;
    /**
     * Sent with every list request and also used to step startIndex up and back.
     */
    private final int pageSize = 10;

    @Override
    public int getViewId() {
        return R.layout.frag_find;
    }

    @Override
    public void initWidget(View parentView) {
        findView(parentView);
        title_title.setText("发现");
        title_left_content.setVisibility(View.GONE);
        initListener();
        initData();
        // Listeners are registered before the first requests are sent.
        initActiviteData(startIndex);
    }

    private void initListener() {
        sv_pull.setMode(PullToRefreshBase.Mode.BOTH);
        sv_pull.setScrollingWhileRefreshingEnabled(false);
        sv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reload from the first page
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Clearing the adapter makes the next successful response replace the list instead
                // of appending. The old adapter stays attached until that response arrives.
                adapter = null;
                startIndex = 0;
                initActiviteData(startIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Load the next page
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Advances the offset before the request; the response or error handler steps it
                // back by 10 if nothing new arrives, e.g. 20 becomes 10 after an empty page. With
                // no adapter (a failed first load or refresh) it asks for the first page again.
                if (adapter != null) startIndex = startIndex + pageSize;
                initActiviteData(startIndex);
            }
        });
        lv_find.setOnItemClickListener(this);
    }

    private void initData() {
        // Sent as POST with no parameters. Banners are applied only when the response code is 200;
        // otherwise nothing changes.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getIndexTJActivity, getActivity(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                FindImgEntity findImgEntity = JSON.parseObject(jsonObject.toString(), FindImgEntity.class);
                if (findImgEntity.getCode() == 200) {
                    body = findImgEntity.getBody();
                    // Arrays are sized to the response; for example, 3 banners give 3-element
                    // arrays.
                    image = new String[body.size()];
                    name = new String[body.size()];
                    for (int i = 0; i < body.size(); i++) {
                        image[i] = body.get(i).getImgPath();
                        name[i] = body.get(i).getOaName();
                    }
                    setAd(image, name);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast("网络连接失败！");
            }
        }, false);
        queue.add(jsonObj);
    }

    private void initActiviteData(int offset) {
        Map<String, String> map = new HashMap<>();
        // Values go as strings; for example, offset 20 sends "20" and pageSize sends "10".
        map.put("startIndex", offset + "");
        map.put("pageSize", pageSize + "");

        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getIndexActivityList, getActivity(), map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Ends the refresh indicator before parsing, whatever the response code.
                sv_pull.onRefreshComplete();

                FindListEntity findListEntity = JSON.parseObject(jsonObject.toString(), FindListEntity.class);
                if (findListEntity.getCode() == 200) {
                    // A null adapter means the first load or a pull-down. The response list
                    // becomes list and a new adapter is attached.
                    if (adapter == null) {
                        list = findListEntity.getBody().getElements();
                        adapter = new FindListAdapter(getActivity(), list);
                        lv_find.setAdapter(adapter);
                    } else {
                        if (findListEntity.getBody().getElements().size() > 0) {
                            list.addAll(findListEntity.getBody().getElements());
                            adapter.notifyDataSetChanged();
                        } else {
                            // The guard keeps the offset from going below 0.
                            if (startIndex != 0) {
                                startIndex = startIndex - pageSize;
                            }
                        }
                    }
                    // Runs after every 200 response, whether the list was replaced, extended or
                    // left unchanged.
                    ListUtils.setListViewHeight(lv_find);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Closes the dialog held statically on JsonObjectRequest, if one exists.
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                ToastUtil.t("网络连接失败！");
                sv_pull.onRefreshComplete();
                // Same rollback as an empty page, so a failed pull-up retries the same offset next
                // time.
                if (startIndex != 0) {
                    startIndex = startIndex - pageSize;
                }
            }
        }, false);
        queue.add(jsonObj);
    }

    public void setAd(String[] imageUrls, String[] names) {
        // The interval argument is 2 * 1000 = 2000. ovalLayout, the two drawables and tv_page are
        // passed through to the gallery together with the parallel arrays.
        adgallery.start(getActivity(), imageUrls, 2 * 1000, ovalLayout, R.drawable.circle_check, R.drawable.cicle_uncheck, names, tv_page);
        adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                // The position indexes body, which is in the same order as the image and name
                // arrays built in initData.
                intent.putExtra("OaId", body.get(position).getOaId());
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), FindDetailActivity.class);
        // The position indexes list, which after pull-ups holds every page appended so far.
        intent.putExtra("OaId", list.get(position).getOaId());
        getActivity().startActivity(intent);
    }
}
