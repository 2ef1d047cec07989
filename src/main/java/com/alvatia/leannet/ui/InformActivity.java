/*
 * Shows one section's articles, picked by the partId extra, as a paged pull-to-refresh list.
 * Opening the screen or pulling down clears the adapter and asks for offset 0, while pulling up
 * asks for the next page of pageSize items. initData posts the request. Its reply either builds a
 * new adapter over the returned list, when the adapter is null, or appends to the kept list.
 * Tapping a row opens a web page or a video screen, chosen by the item's link type.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.NotifiListEntity;
import com.alvatia.leannet.ui.adapter.GraphicAdapter;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.util.ToastUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 资讯 */
public class InformActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.lv_notifi)
    PullToRefreshListView lv_notifi;
    
    private List<NotifiListEntity.BodyBean.ElementsBean> list;
    /**
     * startIndex is the offset of the newest page asked for. It moves up by pageSize on load-more
     * and moves back when that page fails or comes back empty.
     */
    private int startIndex = 0, partId;
    private final int pageSize = 10;
    private GraphicAdapter mGraphicAdapter = null;
    /**
     * Sent unchanged with every page request; nothing here changes it.
     */
    private int showType = 2;
	
	@OnClick({R.id.title_left_content})
	public void backClick(){
		this.finish();
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// title_title and lv_notifi are used straight after this call, so they must already be
		// bound by then.
		setContentView(R.layout.activity_infomation);
		// A missing extra gives 0, which matches none of the three section ids, so the layout's
		// own title stays.
		partId = getIntent().getIntExtra("partId", 0);
		if (partId == 11) {
			title_title.setText("学习资讯");
		} else if (partId == 12) {
			title_title.setText("继续教育");
		} else if (partId == 13) {
			title_title.setText("家长教育");
		}
		// A null adapter tells the next reply to build the list and adapter rather than append.
		mGraphicAdapter = null;
		initListener();
		initData(startIndex);
	}
	
	private void initListener () { 
		// BOTH turns on pull-down refresh and pull-up load-more, and the list can't be scrolled
		// while a request is running.
		lv_notifi.setMode(PullToRefreshBase.Mode.BOTH);
		lv_notifi.setScrollingWhileRefreshingEnabled(false);
		lv_notifi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime()); // 更新时间
				// Resetting both the offset and the adapter makes the reply replace the whole list
				// instead of appending to it.
				startIndex = 0;
				mGraphicAdapter = null;
				initData(startIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime()); // 更新时间
				// Example: after two load-mores the offset is 0 + 10 + 10 = 20. It moves up before
				// the request, so a failed, refused or empty reply must take it back down. With no
				// adapter (a failed first load or refresh) the first page is asked for again.
				if (mGraphicAdapter != null) startIndex = startIndex + pageSize;
				initData(startIndex);
			}
		});
		lv_notifi.setOnItemClickListener(this);
	}
	
	@SuppressWarnings("unchecked")
	private void initData(int offset) {
		// 资讯列表
		Map<String, String> map = new HashMap<String, String>();
		// Every parameter is sent as a string. The offset is passed in, but the rollbacks below
		// act on the startIndex field.
		map.put("partId", "" + partId);
		map.put("startIndex", "" + offset);
		map.put("pageSize", "" + pageSize);
		map.put("showType", "" + showType);
		JsonObjectRequest jsonObj = new JsonObjectRequest(Method.POST, "article/getArticleListByPartId.do", InformActivity.this, map, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						NotifiListEntity entity = JSON.parseObject(jsonObject.toString(), NotifiListEntity.class);
						// Called before any check, so the pull indicator stops on every reply,
						// whatever its code.
						lv_notifi.onRefreshComplete();
						if (entity.getCode() == 200) {
							// Null adapter means a first load or a refresh, so the returned page
							// becomes the list even if it is empty.
							if (mGraphicAdapter == null) {
								list = entity.getBody().getElements();
								mGraphicAdapter = new GraphicAdapter(InformActivity.this, list);
								lv_notifi.setAdapter(mGraphicAdapter);
							} else {
								if (entity.getBody().getElements().size() > 0) {
									list.addAll(entity.getBody().getElements());
									mGraphicAdapter.notifyDataSetChanged();
								} else {
									// An empty page means nothing lies past this offset, so it is
									// taken back. At 20 it returns to 10, and the next pull-up
									// asks for 20 again.
									if (startIndex != 0) startIndex -= pageSize;
								}
							}
						} else if (startIndex != 0) startIndex -= pageSize;
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The dialog is a static field of JsonObjectRequest, so it is checked for
						// null before being closed.
						if (JsonObjectRequest.dialog != null) JsonObjectRequest.dialog.dismiss();
						ToastUtil.t("网络连接失败！");
						lv_notifi.onRefreshComplete();
						if (startIndex != 0) startIndex -= pageSize;
					}
				}, false);
		// The reply reaches one of the two listeners above later, not during this call.
		queue.add(jsonObj);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header row that the pull-to-refresh list adds, so position 1 maps to
		// list index 0.
		NotifiListEntity.BodyBean.ElementsBean bean = list.get(position-1);
		Intent intent = new Intent();
		// Link type 0 opens the web screen with the item's url and this section's partId; type 1
		// opens the video screen with the item's link id as secondTypeId.
		if (bean.getLinkType() == 0){ //链接类型为网页时 跳转内部网页
			intent.setClass(this, NotifiWebActivity.class);
			intent.putExtra("url", bean.getUrlStr() );
			intent.putExtra("partId", partId);
		}else if (bean.getLinkType() == 1){  //链接类型为视频时
			intent.setClass(this, VideoAlbumDetailActivity.class);
			intent.putExtra("secondTypeId",bean.getLinkUrlId());
		}
		startActivity(intent);
	}
}
