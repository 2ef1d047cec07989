/*
 * Shows a paged, pull-to-refresh list of video entries that can be filtered by category or
 * reordered through two drop-down popups. Two request paths share one adapter, one backing list
 * and the startIndex cursor: getDataCourse loads course rows and initData loads album rows.
 * isFenLei records which of the two later pulls repeat. Setting adapter to null before a request
 * makes the next non-empty page replace the rows; otherwise pages are appended. Failed or empty
 * later pages wind startIndex back by pageSize. Row taps open an album or a course screen,
 * depending on which path built the adapter.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.alvatia.leannet.model.VideoCategoryEntity;
import com.alvatia.leannet.ui.adapter.VideoAlbumListAdapter;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微视频
 */
public class VideoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_title)
    TextView title_title;//标题
    @Bind(R.id.image_right)
    ImageView image_right;//图标
    @Bind(R.id.lv_video_list)
    PullToRefreshListView lv_video_list;//视频列表

    @Bind(R.id.tv_fenlei)
    TextView tv_fenlei;
    @Bind(R.id.iv_fenlei)
    ImageView iv_fenlei;
    @Bind(R.id.ll_fenlei)
    LinearLayout ll_fenlei;

    @Bind(R.id.tv_redu)
    TextView tv_redu;
    @Bind(R.id.iv_redu)
    ImageView iv_redu;
    @Bind(R.id.ll_redu)
    LinearLayout ll_redu;

    @Bind(R.id.rl_list)
    RelativeLayout rl_list;

    /**
     * Stays 0 when the starting intent has no "type" extra, and then no category filter is sent.
     * Any other value becomes courseTypeId and also picks which category name is shown once the
     * categories load.
     */
    int type;//视频分类typeId
    /**
     * Shared by both request paths. It is replaced by the first page after adapter is reset and
     * grown by addAll after that. Row taps index into it.
     */
    private List<VideoAlbumEntity.BodyBean.ElementsBean> list;//专题、课程
    /**
     * null means the next non-empty response starts a fresh list. isZhuangji on it decides where a
     * row tap goes.
     */
    private VideoAlbumListAdapter adapter;

    /**
     * Rows per request, so startIndex moves in steps of this size, e.g. 0, 10, 20.
     */
    private static final int pageSize = 10;
    /**
     * Sent as courseTypeId by getDataCourse and as fatherCtypeId by initData. When null or empty
     * the filter is left out.
     */
    String courseTypeId = null;//查询分类ID
    /**
     * Offset of the last page asked for. It only moves by pageSize, and the roll-backs skip when
     * it is already 0, so it never goes below 0.
     */
    private int startIndex = 0;
    private int hotType;//热度：1 最新，2 最优，3 最热
    /**
     * Sent as orderType, by initData only.
     */
    String createDate = "createDate";
    /**
     * Becomes true after a category is picked and false after an ordering choice. Pull-down and
     * pull-up read it to pick initData or getDataCourse.
     */
    private boolean isFenLei = false;//当前列表是否按分类查询

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.image_right)
    public void rightClick() {
        jumpTo(SearchActivity.class);
    }


    @OnClick(R.id.ll_redu)
    public void reduClick(View view) {
        tv_redu.setSelected(true);
        iv_redu.setSelected(true);
        showPopupWindow(view, getRedu(), false);
    }

    @OnClick(R.id.ll_fenlei)
    public void fenleiClick(View view) {
        // Until the category request succeeds there is nothing to pick.
        if (list_fenlei == null) return;
        tv_fenlei.setSelected(true);
        iv_fenlei.setSelected(true);
        showPopupWindow(view, list_fenlei, true);
    }

    /**
     * Categories in server order. list_fenlei holds the same names shifted by one behind a fixed
     * first entry, so popup position p maps to category_list index p - 1.
     */
    private List<VideoCategoryEntity.BodyBean> category_list;
    private List<String> list_fenlei;//分类数据集合
    private List<String> list_redu;


    /**
     * 热度数据
     */
    public List<String> getRedu() {
        // Built on first use and reused after that. Positions 0, 1 and 2 map to hotType 1, 2 and 3
        // in the popup handler.
        if (list_redu == null) {
            list_redu = new ArrayList<>();
            list_redu.add("最新");
            list_redu.add("最优");
            list_redu.add("最热");
        }
        return list_redu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_list);
        title_title.setText("微视频");
        image_right.setImageResource(R.drawable.search_white);
        type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            courseTypeId = type + "";
        }
        initListener();
        initFenLei();
        // hotType must be set before getDataCourse runs, because it reads the value into the
        // request map.
        hotType = 1;
        getDataCourse(0);//获取数据
    }

    /**
     * 初始化分类
     */
    private void initFenLei() {
        // Loads the categories. On code 200 it rebuilds list_fenlei with the fixed first entry
        // followed by one name per category. It also shows the name of any category whose id
        // equals type; if none matches, tv_fenlei is left unchanged.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "course/getCourseTypes.do", this, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                VideoCategoryEntity entity = JSON.parseObject(jsonObject.toString(), VideoCategoryEntity.class);
                if (entity.getCode() == 200) {
                    category_list = entity.getBody();
                    list_fenlei = new ArrayList<>();//分类数据集合
                    list_fenlei.add("全部课程");
                    for (int i = 0; i < category_list.size(); i++) {
                        if (category_list.get(i).getCTypeId() == (type)) {
                            tv_fenlei.setText(category_list.get(i).getCTypeName());
                        }
                        list_fenlei.add(category_list.get(i).getCTypeName());
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast("网络连接失败！");
            }
        }, false);
        // Volley delivers the reply later on the main thread. Until then list_fenlei stays null
        // and fenleiClick does nothing.
        queue.add(jsonObj);
    }

    /**
     * 查询数据
     */
    private void initData(final int offset) {
        // offset is captured as final, so the callbacks judge the page they asked for and not
        // whatever startIndex holds when the reply arrives.
        Map<String, String> map = new HashMap<>();
        map.put("orderType", createDate);
        map.put("startIndex", "" + offset);//startIndex  起始序号
        map.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(courseTypeId))
            map.put("fatherCtypeId", courseTypeId + "");

        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getCourseSecondTypes, this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                VideoAlbumEntity entity = JSON.parseObject(jsonObject.toString(), VideoAlbumEntity.class);
                // The refresh indicator is stopped before the code check, so it ends whatever code
                // the server returns.
                lv_video_list.onRefreshComplete();//结束刷新
                if (entity.getCode() == 200) {
                    if (entity.getBody().getElements() == null || entity.getBody().getElements().size() == 0) {
                        // An empty first page means there is no data at all, so the rows are
                        // cleared. An empty later page means the end of the list was reached.
                        if (offset == 0) {
                            toast("暂无数据！");
                            lv_video_list.setAdapter(null);
                        } else {
                            toast("已是最后一页");
                            if (startIndex != 0)
                                startIndex -= pageSize;
                        }
                    } else {
                        // adapter is null on the first load and after a pull-down or popup choice,
                        // so this page becomes the whole list. The true flag makes row taps open
                        // the album detail screen with secondTypeId.
                        if (adapter == null) {
                            list = entity.getBody().getElements();
                            adapter = new VideoAlbumListAdapter(VideoListActivity.this, list);
                            adapter.setZhuangji(true);
                            lv_video_list.setAdapter(adapter);
                        } else {
                            if (entity.getBody().getElements().size() > 0) {
                                list.addAll(entity.getBody().getElements());
                                adapter.notifyDataSetChanged();
                            } else {
                                if (startIndex != 0)
                                    startIndex -= pageSize;
                            }
                        }

                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog held statically on JsonObjectRequest is closed here when it exists.
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
                lv_video_list.onRefreshComplete();//结束刷新
                // A failed first page clears the rows, as an empty one does. The offset is rolled
                // back by one page so that the next pull-up asks for the same page again. At
                // offset 0 it is left as it is.
                if (offset == 0)
                    lv_video_list.setAdapter(null);
                if (startIndex != 0)
                    startIndex -= pageSize;
            }
        }, true);
        queue.add(jsonObj);
    }

    private void initListener() {
        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which loads the next
        // page. Scrolling is blocked while a refresh is running.
        lv_video_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_video_list.setScrollingWhileRefreshingEnabled(false);
        lv_video_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Resetting startIndex and dropping the adapter makes the reply replace the rows
                // instead of appending to them.
                startIndex = 0;
                adapter = null;

                Log.e("info", "isFenLei===" + isFenLei);
                if (isFenLei) {
                    initData(startIndex);
                } else {
                    getDataCourse(startIndex);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // The offset is advanced before the request is sent. The error handler undoes this
                // if the request fails. With no adapter (a failed or empty first page) the first
                // page is asked for again.
                if (adapter != null) startIndex += pageSize;

                Log.e("info", "isFenLei===" + isFenLei);
                if (isFenLei) {
                    initData(startIndex);
                } else {
                    getDataCourse(startIndex);
                }
            }
        });
        lv_video_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions are read as one ahead of list indices, so position - 1 indexes list;
        // tapping position 1 opens the first entry.
        if (adapter.isZhuangji()) {
            Intent intent = new Intent(VideoListActivity.this, VideoAlbumDetailActivity.class);//专辑
            intent.putExtra("secondTypeId", list.get(position - 1).getCTypeId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(VideoListActivity.this, VideoWebActivity.class);//课程
            intent.putExtra("courseId", list.get(position - 1).getCourseId());
            intent.putExtra("name", list.get(position - 1).getName());
            Log.e("info", "播放视频====" + list.get(position - 1).getName());
            intent.putExtra("cmgpath", list.get(position - 1).getCmgpath());//URL
            startActivity(intent);
        }
    }

    PopupWindow popupWindow;

    /**
     * Builds a new popup on each call, anchored below v at half the screen width. Picking item p
     * resets paging, updates the header text and either courseTypeId or hotType, and records the
     * path in isFenLei. It then loads the first page through that path.
     */
    private void showPopupWindow(View v, final List<String> items, final boolean isfenlei) {

        View contentView = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.video_pop_window, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                startIndex = 0;
                adapter = null;
                if (isfenlei) {
                    tv_fenlei.setText(items.get(position));
                    // Position 0 is the fixed first entry and clears the filter. Any other
                    // position is shifted back by one, e.g. position 3 picks category_list index
                    // 2.
                    if (position == 0)
                        courseTypeId = null;
                    else
                        courseTypeId = category_list.get(position - 1).getCTypeId() + "";
                } else {
                    tv_redu.setText(items.get(position));
                    if (position == 0)
                        hotType = 1;
                    else if (position == 1)
                        hotType = 2;
                    else if (position == 2)
                        hotType = 3;
                }
                // A category pick always reloads through initData and an ordering pick through
                // getDataCourse, so later pulls follow the last popup used.
                if (isfenlei) {
                    initData(startIndex);
                    isFenLei = isfenlei;
                } else {
                    isFenLei = isfenlei;
                    getDataCourse(startIndex);
                }
                popupWindow.dismiss();
            }
        });
        lv.setAdapter(new MyTextAdapter(items));
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 2;

        // The true argument makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Dismissal clears the highlight of both headers, whichever one opened the popup, and
        // hides rl_list. rl_list is visible only while a popup is up.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_fenlei.setSelected(false);
                iv_fenlei.setSelected(false);
                tv_redu.setSelected(false);
                iv_redu.setSelected(false);
                rl_list.setVisibility(View.GONE);
            }
        });
        popupWindow.setTouchable(true);


        rl_list.setVisibility(View.VISIBLE);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(v);

    }


    /**
     * Text-only adapter for the popup rows. It keeps the list it is given, so the cached list from
     * getRedu and list_fenlei are shown as they stand.
     */
    class MyTextAdapter extends BaseAdapter {

        List<String> data;

        public MyTextAdapter(List<String> data) {
            this.data = data;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their MyViewHolder in the tag, so findViewById runs only when a
            // row view is first inflated.
            MyViewHolder myViewHolder = null;

            if (view == null) {
                view = View.inflate(VideoListActivity.this, R.layout.item_text, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            myViewHolder.tv.setText(data.get(i));

            return view;
        }


    }

    class MyViewHolder {
        TextView tv;
    }


    /**
     * Builds the course query for the page at offset from the current hotType and, when set,
     * courseTypeId. The map is logged before the request is sent.
     */
    private void getDataCourse(final int offset) {
        Map<String, String> map = new HashMap<>();
        map.put("startIndex", "" + offset);//startIndex  起始序号
        map.put("pageSize", "" + pageSize);
        map.put("hotType", "" + hotType);
        if (!TextUtils.isEmpty(courseTypeId))
            map.put("courseTypeId", courseTypeId + "");
        Log.e("info", "map===" + map.toString());
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getCoursePageList, this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                VideoAlbumEntity entity = JSON.parseObject(jsonObject.toString(), VideoAlbumEntity.class);
                lv_video_list.onRefreshComplete();//结束刷新
                if (entity.getCode() == 200) {
                    if (entity.getBody().getElements() == null || entity.getBody().getElements().size() == 0) {
                        // Same empty handling as initData: an empty page at offset 0 clears the
                        // list view, while an empty later page rolls startIndex back, e.g. from 20
                        // to 10.
                        if (offset == 0) {
                            toast("暂无数据！");
                            lv_video_list.setAdapter(null);
                        } else {
                            toast("已是最后一页");
                            if (startIndex != 0)
                                startIndex -= pageSize;
                        }
                    } else {
                        if (adapter == null) {
                            list = entity.getBody().getElements();
                            adapter = new VideoAlbumListAdapter(VideoListActivity.this, list);
                            // With false, row taps open VideoWebActivity and pass it courseId,
                            // name and cmgpath.
                            adapter.setZhuangji(false);//点击事件跳转课程
                            lv_video_list.setAdapter(adapter);
                        } else {
                            if (entity.getBody().getElements().size() > 0) {
                                list.addAll(entity.getBody().getElements());
                                adapter.notifyDataSetChanged();
                            } else {
                                if (startIndex != 0)
                                    startIndex -= pageSize;
                            }
                        }

                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
                lv_video_list.onRefreshComplete();//结束刷新
                // As in initData, a failed first page clears the rows, and any later failure
                // undoes the pull-up's advance of startIndex.
                if (offset == 0)
                    lv_video_list.setAdapter(null);
                if (startIndex != 0)
                    startIndex -= pageSize;
            }
        }, true);
        queue.add(jsonObj);
    }


}
