/*
 * Shows a resource screen with a category grid and a paged list of course albums inside a pull-up
 * scroll view. initWidget sets up the title bar and listeners, then sends two independent POST
 * requests through the shared queue: one for categories and one for the first album page. Each
 * album page is appended to the single list that backs the list adapter. startIndex is the shared
 * page offset: a pull raises it, and a failed or empty page lowers it again. Item clicks read from
 * list and listCategory, so they rely on those responses having arrived.
 */
package com.alvatia.leannet.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvatia.leannet.model.VideoAlbumEntity;
import com.alvatia.leannet.model.VideoCategoryEntity;
import com.alvatia.leannet.ui.PeriodicalActivity;
import com.alvatia.leannet.ui.SearchActivity;
import com.alvatia.leannet.ui.VideoListActivity;
import com.alvatia.leannet.ui.VideoWebActivity;
import com.alvatia.leannet.ui.adapter.VideoAlbumListAdapter;
import com.alvatia.leannet.ui.adapter.VideoCategoryAdapter;
import com.alvatia.leannet.ui.base.BaseFragment;
import com.alvatia.leannet.ui.view.MyGridView;
import com.alvatia.leannet.util.ListUtils;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InfoFragment extends BaseFragment {
	@Bind(R.id.title_left_content)
	LinearLayout title_left_content;
	@Bind(R.id.title_title)
	TextView title_title;
	@Bind(R.id.image_right)
	ImageView image_right;
	@Bind(R.id.gv_fenlei)
	MyGridView gv_fenlei;//分类
	@Bind(R.id.lv_video_list)
	ListView lv_video_list;//专辑
	@Bind(R.id.sv_pull)
	PullToRefreshScrollView sv_pull;
	/**
	 * A null adapter means no album page has loaded yet; initData uses this to choose between
	 * replacing and appending.
	 */
	private VideoAlbumListAdapter listadapter;
	/**
	 * This is the same object handed to the adapter, so addAll followed by notifyDataSetChanged is
	 * enough to show new rows.
	 */
	private List<VideoAlbumEntity.BodyBean.ElementsBean> list;
	List<VideoCategoryEntity.BodyBean> listCategory;
	private VideoCategoryAdapter adapter;
	/**
	 * Offset of the most recently requested page; only the pull handler and the album response
	 * handlers change it.
	 */
	private int startIndex = 0;
	private static final int pageSize =10;
	/**
	 * Sent as orderType on every album request.
	 */
	String createDate ="createDate";
	@Override
	public int getViewId() {
		return R.layout.frag_information;
	}

	@OnClick(R.id.image_right)
	public void rightClick() {
		jump(SearchActivity.class);
	}

	@Override
	public void initWidget(View parentView) {
		findView(parentView);
		title_title.setText("资源");
		title_left_content.setVisibility(View.GONE);
		image_right.setImageResource(R.drawable.search_white);
		initListener();
		// The two requests can finish in either order; each response touches only its own view.
		getCategoryData();
		initData(0);
	}

	private void getCategoryData() {
		JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "course/getCourseTypes.do",
				getActivity(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				VideoCategoryEntity entity= JSON.parseObject(response.toString(),VideoCategoryEntity.class);
				// Any code other than 200 leaves the grid without an adapter, and no message is
				// shown.
				if(entity.getCode()==200){
					listCategory = entity.getBody();
					adapter =new VideoCategoryAdapter(getActivity(),listCategory);
					gv_fenlei.setAdapter(adapter);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The dialog is a static field shared through JsonObjectRequest, so it is
				// dismissed only if one exists.
				if (JsonObjectRequest.dialog != null) {
					JsonObjectRequest.dialog.dismiss();
				}
				toast("网络连接失败！");
			}
		}, true);
		queue.add(jsonObj);
	}
	@OnClick({ R.id.tv_book, R.id.tv_sy,R.id.tv_qikan})
	public void onClick(View v) {
		// Each of the three text views opens PeriodicalActivity with its own integer: tv_book 1,
		// tv_qikan 2, tv_sy 3.
		switch (v.getId()) {
			case R.id.tv_book:
				jump(PeriodicalActivity.class,1);
				break;
			case R.id.tv_sy:
				jump(PeriodicalActivity.class,3);
				break;
			case R.id.tv_qikan:
				jump(PeriodicalActivity.class,2);
				break;
		}
	}

	/**
	 * 设置动态监听
	 */
	private void initListener() {
		// Only a pull from the bottom starts a load, which is why onPullDownToRefresh is empty.
		sv_pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		sv_pull.setScrollingWhileRefreshingEnabled(false);
		sv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
				// Advance the offset before the request so the next page starts after the rows
				// already shown; with pageSize 10, the third pull asks for startIndex 20. Failure,
				// another code or an empty page steps it back. With no adapter (the first load
				// failed) it asks for the first page again.
				if (listadapter != null) startIndex = startIndex + pageSize;
				initData(startIndex);
			}
		});
		lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes list directly because the adapter was built on that same
				// list object.
				Intent intent = new Intent(getActivity(), VideoWebActivity.class);
				intent.putExtra("courseId",list.get(position).getCourseId());
				intent.putExtra("name",list.get(position).getName());
				Log.e("info","播放视频===="+list.get(position).getName());
				intent.putExtra("cmgpath",list.get(position).getCmgpath());
				startActivity(intent);
			}
		});
		gv_fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),VideoListActivity.class);
				// The clicked category's type id is passed as the "type" extra.
				intent.putExtra("type",listCategory.get(position).getCTypeId());
				startActivity(intent);
			}
		});
	}
	private void initData(int start) {
		Map<String, String> map = new HashMap<>();
		map.put("orderType",createDate);
		map.put("startIndex",start+"");
		// This literal must match pageSize, because the offset steps by pageSize while the server
		// pages by this value.
		map.put("pageSize","10");
		JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getCoursePageList,
				getActivity(), map, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				VideoAlbumEntity entity = JSON.parseObject(response.toString(), VideoAlbumEntity.class);
				// Refreshing ends before the code is checked, so the spinner stops on every
				// response.
				sv_pull.onRefreshComplete();
				if (entity.getCode() == 200) {
					// Example: after a 10-row first page, a pull at startIndex 10 that returns 4
					// rows grows the list to 14. If a later pull at 20 returns no rows, the offset
					// steps back to 10, so the next pull asks for 20 again.
					if (listadapter == null) {
						list=entity.getBody().getElements();
						listadapter = new VideoAlbumListAdapter(getActivity(), list);
						lv_video_list.setAdapter(listadapter);
					} else {
						if (entity.getBody().getElements().size() > 0) {
							list.addAll(entity.getBody().getElements());
							listadapter.notifyDataSetChanged();
						} else {
							if (startIndex != 0) {
								startIndex = startIndex - pageSize;
							}
						}
					}
					// This runs after every 200 response, whether or not rows were added.
					ListUtils.setListViewHeight(lv_video_list);
				} else if (startIndex != 0) {
					startIndex = startIndex - pageSize;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				toast("网络连接失败！");
				sv_pull.onRefreshComplete();
				// At offset 0 there is nothing to step back, so the next pull requests the first
				// page again.
				if (startIndex != 0) {
					startIndex = startIndex - pageSize;
				}
			}
		}, false);
		queue.add(jsonObj);
	}

}
