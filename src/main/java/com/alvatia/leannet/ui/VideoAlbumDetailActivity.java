/*
 * Shows one video album. It reads secondTypeId from the launching intent and posts two requests:
 * one for the album header (image, name, course count, date) and one for the first page of its
 * courses. Each page is appended to list, which MyAdapter renders into lv. Pulling up at the end
 * of sc_refresh advances startIndex by pageSize and asks for the next page. The response callbacks
 * step startIndex back when a page comes back empty, returns another code, or fails. Each row's
 * play button opens VideoWebActivity for that course.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.VideoAlbumDetailEntity;
import com.alvatia.leannet.model.VideoListEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.ListUtils;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoAlbumDetailActivity extends BaseActivity {


    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_course)
    TextView tv_course;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Album id from the intent extra, or 0 when the extra is absent; both requests send it
     * unchanged.
     */
    int secondTypeId = 0;
    @Bind(R.id.sc_refresh)
    PullToRefreshScrollView sc_refresh;
    /**
     * Every course loaded so far, in page order. Rows are only appended and never cleared, so a
     * row keeps its position across pages.
     */
    List<VideoListEntity.BodyBean.ElementsBean> list = new ArrayList<>();
    /**
     * Sent to the server as the page length and used as the step for startIndex, so the page
     * numbered n (from 0) starts at offset n*10.
     */
    private static final int pageSize = 10;
    MyAdapter adapter;
    VideoAlbumDetailEntity.BodyBean bean;

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zt);
        title_title.setText("专辑详情");
        secondTypeId = getIntent().getIntExtra("secondTypeId", 0);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        initListener();
        // The header and the first page (offset 0, since startIndex starts at 0) are queued as two
        // independent requests, so their replies may be handled in either order.
        initZJData();
        initData(startIndex);
    }

    private void initZJData() {
        Map<String, String> map = new HashMap<>();
        map.put("secondTypeId", secondTypeId + "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(
                Request.Method.POST, ReqUrl.getSecondCTypeInfo,
                this, map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The reply is parsed into the album entity, and only code 200 fills the
                        // header; any other code leaves the header views as laid out.
                        VideoAlbumDetailEntity entity = JSON.parseObject(jsonObject.toString(), VideoAlbumDetailEntity.class);
                        if (entity.getCode() == 200) {
                            bean = entity.getBody();
                            // With no image path, iv_icon keeps its layout drawable. Otherwise
                            // Picasso shows default_img while loading and on failure, and scales
                            // the picture to 600x300.
                            if (bean.getTypeImgPath() != null && !TextUtils.isEmpty(bean.getTypeImgPath()))
                                Picasso.with(VideoAlbumDetailActivity.this)
                                        .load(bean.getTypeImgPath())
                                        .placeholder(R.drawable.default_img)
                                        .resize(600, 300)
                                        .error(R.drawable.default_img)
                                        .into(iv_icon);
                            tv_title.setText(bean.getCTypeName());
                            // The course count is followed by its measure word, so 5 becomes "5门".
                            tv_course.setText(bean.getCourseNum() + "门");
                            tv_date.setText(bean.getCreateDateStr());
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
                }, false);
        queue.add(jsonObj);
    }

    /**
     * Offset of the last page requested. It starts at 0, is raised by pageSize before each pull-up
     * request, and is lowered again by initData's callbacks when that page adds nothing.
     */
    private int startIndex = 0;

    private void initListener() {
        // Only a pull from the bottom loads more, which is why onPullDownToRefresh is empty.
        // Scrolling is locked while a page loads.
        sc_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        sc_refresh.setScrollingWhileRefreshingEnabled(false);
        sc_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 下来达到一定距离时，显示的提示
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 释放时的提示
                // The loading labels are set again on every pull, and the last-updated label is
                // stamped with TimeUtil.getTime() at that moment.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());

                // startIndex is advanced before the request so that initData sends the new offset.
                // For example, from 0 the first pull asks for offset 10. An empty or failed reply
                // sets startIndex back to 0, so the next pull asks for 10 again.
                startIndex += pageSize;
                initData(startIndex);
            }
        });
    }

    /**
     * Asks for the page at offset; the field startIndex is only stepped back from the
     * callbacks.
     */
    private void initData(final int offset) {
        // All values go as strings, and courseTypeId carries the album id.
        Map<String, String> map = new HashMap<>();
        map.put("startIndex", offset + "");
        map.put("pageSize", pageSize + "");
        map.put("courseTypeId", secondTypeId + "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(
                Request.Method.POST, "course/getCourseList.do",
                this, map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        VideoListEntity entity = JSON.parseObject(jsonObject.toString(), VideoListEntity.class);
                        // The pull indicator is released before the code is checked, so it stops
                        // on every reply; the error listener releases it too.
                        sc_refresh.onRefreshComplete();
                        if (entity.getCode() == 200) {
                            // A non-empty page is appended after the rows already shown, and the
                            // adapter is told to redraw.
                            if (entity.getBody().getElements().size() > 0) {
                                list.addAll(entity.getBody().getElements());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page undoes the advance so the next pull retries the
                                // same offset; at 0 there is nothing to undo. Another code or a
                                // failed request undoes it too.
                                if (startIndex != 0) {
                                    startIndex -= pageSize;
                                }
                            }
                            // ListUtils.setListViewHeight runs for lv after every 200 reply,
                            // including an empty page, but not after another code.
                            ListUtils.setListViewHeight(lv);
                        } else if (startIndex != 0) {
                            startIndex -= pageSize;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (JsonObjectRequest.dialog != null)
                            JsonObjectRequest.dialog.dismiss();
                        sc_refresh.onRefreshComplete();
                        toast("网络连接失败！");
                        // startIndex moves only in steps of 10 from 0, and nothing is subtracted
                        // at 0, so it never drops below 0.
                        if (startIndex != 0) {
                            startIndex -= pageSize;
                        }
                    }
                }, true);
        queue.add(jsonObj);
    }

    /**
     * Adapter over list, with one row per loaded course; a row's item id is its position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Rows are recycled. A new item_zj view gets a ViewHolder stored as its tag, and a
            // reused view hands its holder back, so findViewById runs once per created row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(VideoAlbumDetailActivity.this, R.layout.item_zj, null);
                viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_play = (TextView) convertView.findViewById(R.id.tv_play);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            VideoListEntity.BodyBean.ElementsBean entity = list.get(position);
            viewHolder.tv_title.setText(entity.getName());
            // Numbering is 1-based, so position 0 shows "1".
            viewHolder.tv_index.setText((position + 1) + "");
            viewHolder.tv_time.setText(entity.getCduration());
            // The listener is replaced on every bind, so a recycled row opens the course now at
            // this position, not the one it showed before.
            viewHolder.tv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(VideoAlbumDetailActivity.this, VideoWebActivity.class);
                    Log.e("info","courseId===="+list.get(position).getCourseId()+"====name==="+list.get(position).getName());
                    // VideoWebActivity gets the row's course id, name and cmgpath under those
                    // three keys.
                    intent.putExtra("courseId", list.get(position).getCourseId());
                    intent.putExtra("name", list.get(position).getName());
                    intent.putExtra("cmgpath", list.get(position).getCmgpath());
                    startActivity(intent);
                }
            });


            return convertView;
        }
    }

    /**
     * Holds the four text views of one item_zj row and is kept as that row's tag.
     */
    static class ViewHolder {
        TextView tv_index;
        TextView tv_title;
        TextView tv_time;
        TextView tv_play;
    }
}
