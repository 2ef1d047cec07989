/*
 * Shows one course. initView builds the single-tab pager and the share dialog, then initData posts
 * the course id (plus the user id when logged in) to fetch the course info. A successful reply
 * fills entity and data, sets the collect icon, cover image, title and profile fragment, and only
 * then calls initVideo, which stores the play address in url. Every click handler except back
 * waits for data. Collecting goes through collData, whose success flips isColl and the icon. The
 * share dialog calls back into the four share methods, which build their parameters from entity
 * and url.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.BaseEntity;
import com.alvatia.leannet.model.VideoDetailEntity;
import com.alvatia.leannet.model.VideoEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.ui.dialog.ShareDialog;
import com.alvatia.leannet.ui.fragment.VideoProfileFragment;
import com.alvatia.leannet.ui.view.PagerSlidingTabStrip;
import com.alvatia.leannet.util.StatusBarUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity implements ShareDialog.Dialogcallback{
	private int courseId; //课程id
	@Bind(R.id.video_tabs)
	PagerSlidingTabStrip video_tabs;
	@Bind(R.id.video_pager)
	ViewPager video_pager;
	List<Fragment> fragments;
	private MyPagerAdapter adapter;
	
	@Bind(R.id.iv_icon)
	ImageView iv_icon;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.share)
	ImageView share;
	@Bind(R.id.coll)
	ImageView coll;
	/**
	 * Mirrors the server's collected flag: it is seeded from the course info reply and flipped
	 * only after a collect or uncollect request succeeds.
	 */
	public boolean isColl=false;
	/**
	 * Set only by a successful initVideo reply, so it stays null until then; the share methods
	 * pass it on unchanged.
	 */
	private String url; //视频播放地址
	
	
	/**
	 * Its length drives getCount, so it needs one entry per fragment; the single title matches the
	 * single profile fragment.
	 */
	private String[] TITLES = { "简介" };
	ShareDialog mShareDialog;
	@OnClick(R.id.share)
	public void shareClick(){
		if(data==null) return;
        mShareDialog.showDialog();

	}
	@OnClick(R.id.iv_play)
	public void playClick(){
		if(data==null) return;
		Intent it = new Intent(VideoDetailActivity.this, VideoWebActivity.class);
		// courseId is read as an int but sent as a long, so the receiver must read it as a long
		// extra. cmgpath is the same path that is loaded into iv_icon as the cover image.
		it.putExtra("courseId", (long) courseId);
		it.putExtra("name", data.getName());
		it.putExtra("cmgpath", data.getCmgpath());
		startActivity(it);
	}
	@OnClick(R.id.coll)
	public void collClick(){
		// A guest is sent to the login screen; before the course info has loaded a tap does
		// nothing. The request is chosen from the current state, but isColl flips only in the
		// success callback, so a second tap before the reply sends the same request again.
		if(mUser.getUser()==null){
			jumpTo(LoginActivity.class);
			return;
		}
		if(data==null) return;
		if(isColl){
			collData(ReqUrl.removeUserCollectionForCourseInfo);
		}else{
			collData("user/addUserCollection.do");
		}
	}
	@OnClick(R.id.back)
	public void backClick(){
		finish();
	}
	
	VideoProfileFragment mVideoProfileFragment;
	
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_video_detail);
		setIsStatusBar(false);
		StatusBarUtil.setStatusBarColor(this, R.color.black);
        // Through Dialogcallback, the dialog calls back into weixinperson, weixin, sina and qq on
        // this activity.
        mShareDialog = new ShareDialog(this);
        mShareDialog.setDialogCallback(this);
		// A missing extra gives 0, and 0 is still sent as the course id in every request.
		courseId = getIntent().getIntExtra("courseId", 0);
		fragments = new ArrayList<Fragment>();
		
		
		// The fragment is kept in a field as well as in the list so that the course info reply can
		// hand data to it directly.
		mVideoProfileFragment = new VideoProfileFragment();
	
		fragments.add(mVideoProfileFragment);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		video_pager.setAdapter(adapter);
		video_tabs.setViewPager(video_pager);
		setTabsValue();
		// Runs last, so by the time the reply callbacks run, the views, adapter and fragment they
		// touch already exist.
		initData();

	}
	/**
	 * entity holds the whole course info reply and data holds its body; data stays null until a
	 * reply with code 200 arrives.
	 */
	VideoDetailEntity entity;
	VideoDetailEntity.BodyBean data;
	private void initData() {
		Map<String, String> map = new HashMap<>();
		map.put("courseId", courseId+"");
		  // userId is added only for a logged-in user; the isCollected flag is read from the reply
		  // either way.
		  if(mUser.getUser()!=null){
		  	  map.put("userId", mUser.getUser().getUserId()+"");
		    }
		JsonObjectRequest jsonObj = new JsonObjectRequest(
				Request.Method.POST, "course/getCourseInfo.do", VideoDetailActivity.this,
				map, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// The parsed response is kept in the field because the share callbacks
						// read entity.getBody(); the share dialog opens only once data is set.
						entity = JSON.parseObject(
								jsonObject.toString(),
								VideoDetailEntity.class);
						 // Any code other than 200 is ignored silently: data stays null, so
						 // collecting, playing and sharing do nothing.
						 if (entity.getCode() == 200) {
							 data = entity.getBody();
							 isColl=data.isIsCollected();
							 //设置收藏状态
							 if(isColl){
							 	coll.setImageResource(R.drawable.coll_check);
							 }else{
							 	coll.setImageResource(R.drawable.coll_uncheck);
							 }
							 if(!TextUtils.isEmpty(data.getCmgpath())){
								 Picasso.with(VideoDetailActivity.this).load(data.getCmgpath()).placeholder(R.drawable.home_top).error(R.drawable.home_top).into(iv_icon);
							 }
							 
							 tv_title.setText(data.getName());
							 //课程简介
							 mVideoProfileFragment.setData(data);
							 //获取视频播放地址
							 initVideo();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Each error callback dismisses JsonObjectRequest's static dialog if one
						// exists, then shows a network failure toast. The same steps repeat in
						// initVideo and collData.
						if (JsonObjectRequest.dialog != null) {
							JsonObjectRequest.dialog.dismiss();
						}
						
						toast("网络连接失败！");
					}
				}, false);
		queue.add(jsonObj);
	}
	private void initVideo() {
		Map<String, String> map = new HashMap<>();
		map.put("courseId", courseId+"");
		if(mUser.getUser()!=null){
			map.put("userId", mUser.getUser().getUserId()+"");
		}
		JsonObjectRequest jsonObj = new JsonObjectRequest(
				Request.Method.POST, ReqUrl.getPlayUrl, VideoDetailActivity.this,
				map, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// This local entity shadows the field, so the course info kept for sharing
						// is left as it was.
						VideoEntity entity = JSON.parseObject(
								jsonObject.toString(),
								VideoEntity.class);
						 // On any code other than 200, url keeps its previous value, which is null
						 // on the first load.
						 if (entity.getCode() == 200) {
							 //视频播放地址
							 url=entity.getBody().getPath();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (JsonObjectRequest.dialog != null) {
							JsonObjectRequest.dialog.dismiss();
						}
						
						toast("网络连接失败！");
					}
				}, true);
		queue.add(jsonObj);
	}
	
	/**
	 * One listener is shared by all four share methods, so each share result shows a toast through
	 * the same three callbacks.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			platform.getName();
			toast("分享成功");
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			System.out.println("throwable----"+throwable);
			toast(throwable.toString());
		}

		@Override
		public void onCancel(Platform platform, int action) {
			toast("取消分享");
		}
	};
	
	
	
	
	/**
	 * applyDimension converts dp and sp into pixels for the current screen. For example, at
	 * density 3.0 the 1dp underline becomes 3px and the 2dp indicator becomes 6px, and at a scaled
	 * density of 3.0 the 16sp text becomes 48px; the int cast truncates any fraction.
	 */
	private void setTabsValue() {

		// 获取屏幕的显示参数
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// 设置控件是否应该均匀地填充整个屏幕的宽度
		video_tabs.setShouldExpand(true);
		// 设置选项卡之间的divider颜色
		video_tabs.setDividerColorResource(R.color.color_d5d5d5);
		// 设置整个paggerslidingtabstrip的底部线条的高度
		video_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,1, dm));
		// 设置选项卡底部指示器的高度
		video_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置选项卡底部的字体大小
		video_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置字体颜色
		video_tabs.setTextColorResource(R.color.gray_666666);
		// 设置指示器的颜色
		video_tabs.setIndicatorColorResource(R.color.main_color);
		// 设置tabs被选中时的字体颜色
		video_tabs.setSelectedTextColorResource(R.color.main_color);
		video_tabs.setTabBackground(0);
	}



	/**
	 * TabView适配器
	 * 
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem indexes fragments while getCount uses TITLES, so the two must stay the same
			// length or a position falls outside one of them.
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

	}
	
	
	/**
	 * 收藏、取消收藏
	 */
	
	private void collData(String url){
		Map<String, String> map = new HashMap<>();
		// Needs data from a successful course info response and a logged-in user, which
		// collClick makes sure of.
		map.put("courseId", data.getCourseId()+"");
		map.put("userId", mUser.getUser().getUserId()+"");
		JsonObjectRequest jsonObj = new JsonObjectRequest(
				Request.Method.POST, url, VideoDetailActivity.this,
				map, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						BaseEntity entity = JSON.parseObject(
								jsonObject.toString(),
								BaseEntity.class);
						 if (entity.getCode() == 200) {
							// Flipping is correct because collClick chooses the remove request
							// when isColl is true and the add request otherwise. For example,
							// isColl false leads to the add request, a code 200 reply sets it to
							// true, and the checked icon and success toast are shown.
							isColl=!isColl;
							if(isColl){
							 	coll.setImageResource(R.drawable.coll_check);
							 	toast("收藏成功");
							 }else{
							 	coll.setImageResource(R.drawable.coll_uncheck);
							 	toast("取消收藏成功");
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
					}
				}, true);
		queue.add(jsonObj);
	}
	
	
	
	
	
	//分享
	@Override
	public void weixinperson() {
		// Builds a web page share: the course name and description become the title and text, url
		// becomes the link, and cmgpath becomes the image.
		Wechat.ShareParams  sp = new Wechat.ShareParams();
		sp.setTitle(entity.getBody().getName());
		sp.setUrl(url);
		sp.setText(entity.getBody().getDescriptionStr());
		sp.setImageUrl(entity.getBody().getCmgpath());
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(paListener);
		wechat.share(sp);
	}
	@Override
	public void weixin() {
		// Uses the same fields as weixinperson but sends them through the WechatMoments platform.
		WechatMoments.ShareParams  sp = new WechatMoments.ShareParams();
		sp.setTitle(entity.getBody().getName());
		sp.setUrl(url);
		sp.setText(entity.getBody().getDescriptionStr());
		sp.setImageUrl(entity.getBody().getCmgpath());
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
		moments.setPlatformActionListener(paListener);
		moments.share(sp);
	}
	@Override
	public void sina() {
		SinaWeibo.ShareParams  sp = new SinaWeibo.ShareParams();
		// These params have no separate title or link here, so url is appended directly after the
		// course name, with no separator, in the text.
		sp.setText(entity.getBody().getName()+url);
		sp.setImageUrl(entity.getBody().getCmgpath());
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(paListener);
		weibo.share(sp);
	}
	@Override
	public void qq() {
		// QQ takes the link through setTitleUrl rather than setUrl, and no share type is set for
		// it.
		QQ.ShareParams  sp = new  QQ.ShareParams();
		sp.setTitle(entity.getBody().getName());
		sp.setTitleUrl(url);
		sp.setText(entity.getBody().getDescriptionStr());
		sp.setImageUrl(entity.getBody().getCmgpath());
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(paListener);
		qq.share(sp);
	}

}
