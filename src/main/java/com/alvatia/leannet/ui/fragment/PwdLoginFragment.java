/*
 * Login screen that takes either a mobile number and password or a QQ or WeChat account. On a
 * reply with code 200 it stores the user, opens MainActivity and finishes the host activity.
 * Password login posts to user/login.do and, depending on the checkbox, saves credentials in the
 * login_info preferences or turns off their restore; initWidget reads those preferences back.
 * Third-party login asks ShareSDK for the user's profile. Its callbacks post messages to handler,
 * which reads the platform's stored id, name, gender and icon and sends them to user/wxRegist.do.
 */
package com.alvatia.leannet.ui.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.MainActivity;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.UserEntity;
import com.alvatia.leannet.ui.RegistActivity;
import com.alvatia.leannet.ui.base.BaseFragment;
import com.alvatia.leannet.util.DialogFactory;
import com.alvatia.leannet.util.SPUtil;
import com.alvatia.leannet.util.ToastUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PwdLoginFragment extends BaseFragment {

	@Bind(R.id.tv_login)
	TextView tv_login;
	@Bind(R.id.ed_mobile)
	EditText ed_mobile;
	@Bind(R.id.ed_pwd)
	EditText ed_pwd;
	@Bind(R.id.cb_pwdc)
	CheckBox cb_pwdc;
	@Bind(R.id.iv_qq)
	TextView iv_qq;
	@Bind(R.id.iv_wechat)
	TextView iv_wechat;

	/**
	 * The account is checked before the password, so with both empty only the account toast
	 * appears; any non-empty pair goes to toLogin with no format check.
	 */
	@OnClick(R.id.tv_login)
	public void loginClick(){
		String num = ed_mobile.getText().toString();
		String pwd = ed_pwd.getText().toString();
		if(TextUtils.isEmpty(num)){
			ToastUtil.t("账号不可以为空！");
		}else if(TextUtils.isEmpty(pwd)){
			ToastUtil.t("密码不可以为空！");
		}else{
			toLogin(num, pwd);
		}
	}

	private void toLogin(final String num, final String pwd) {
		Map<String,String> map = new HashMap<>();
		map.put("loginName", num);
		map.put("loginPwd",pwd);
		// On failure the error listener dismisses the static dialog held by JsonObjectRequest, if
		// one is set, then shows a network-failure toast.
		JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "user/login.do", getActivity(), map, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				UserEntity user = JSON.parseObject(jsonObject.toString(), UserEntity.class);
				if(user.getCode() == 200){
					toast("登录成功");
					mUser.setUser(user);
					// When unchecked only isSave is cleared; the old uname and pwd stay stored,
					// but initWidget ignores them because it tests isSave first.
					if(cb_pwdc.isChecked()){
						SPUtil.write("login_info", "isSave", true);
						SPUtil.write("login_info", "uname", num);
						SPUtil.write("login_info", "pwd", pwd);
					}else{
						SPUtil.write("login_info", "isSave", false);
					}
					jump(MainActivity.class);
					getActivity().finish();
				}else{
					// Concatenating with an empty string turns a null server message into the text
					// null instead of throwing.
					toast(""+user.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if(JsonObjectRequest.dialog!=null) JsonObjectRequest.dialog.dismiss();
				toast("网络连接失败！");
			}
		}, true);
		queue.add(jsonObj);
	}

	@OnClick(R.id.tv_regist)
	public void registClick(){
		jump(RegistActivity.class);
	}

	@Override
	public int getViewId() {
		return R.layout.frag_pwd_login;
	}

	/**
	 * findView must run first so the bound fields exist; with isSave true, uname and pwd refill
	 * the inputs and the box is checked again.
	 */
	@Override
	public void initWidget(View parent) {
		findView(parent);
		boolean isSave = SPUtil.readBoolean("login_info", "isSave", false);
		if(isSave){
			ed_mobile.setText(SPUtil.readString("login_info", "uname"));
			ed_pwd.setText(SPUtil.readString("login_info", "pwd"));
			cb_pwdc.setChecked(true);
		}else{
			cb_pwdc.setChecked(false);
		}
	}

	@OnClick(R.id.iv_qq)
	public void qqLogin(){
		login(QQ.NAME);
	}

	@OnClick(R.id.iv_wechat)
	public void weixinLogin(){
		login(Wechat.NAME);
	}

	/**
	 * The wait dialog is shared by login, handler and ThirdLogin's listeners; each call to login
	 * replaces it.
	 */
	AlertDialog dialog;
	@SuppressWarnings("rawtypes")
	public void login(String platform){
		dialog = DialogFactory.showWaitDailog(getActivity(), "启动中");
		dialog.show();
		if(platform!=null){
			Platform plat = ShareSDK.getPlatform(platform);
			// Removing a still-valid account makes every attempt authorize afresh instead of
			// reusing stored credentials.
			if(plat.isValid()){
				plat.removeAccount();
			}
			// SSOSetting(true) is applied for WeChat only; QQ and any other platform get false.
			if(platform.equals(Wechat.NAME)){
				plat.SSOSetting(true);
			}else{
				plat.SSOSetting(false);
			}

			// The listener forwards only the user-info action's results, as messages to handler;
			// results for other actions are dropped, apart from the error's stack trace.
			plat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform plat, int action, Throwable t) {
					System.out.println("-------第三方登录-------回调失败");
					if(action==Platform.ACTION_USER_INFOR){
						sendMessage(MSG_AUTH_ERROR, action, t);
					}
					t.printStackTrace();
				}
				@SuppressWarnings("unchecked")
				@Override
				public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
					System.out.println("-------第三方登录-------回调成功");
					System.out.println("成功"+plat.getName()+action+res.toString());
					if(action==Platform.ACTION_USER_INFOR){
						sendMessage(MSG_AUTH_COMPLETE, action, new Object[]{plat.getName(),res});
					}
				}

				@Override
				public void onCancel(Platform plat, int action) {
					System.out.println("-------第三方登录-------回调取消");
					if(action==Platform.ACTION_USER_INFOR){
						sendMessage(MSG_AUTH_CANCEL, action, plat);
					}
				}
			});
			plat.showUser(null);
		}
	}

	/**
	 * Message codes carried in Message.what; sendMessage puts the platform action in arg2 and the
	 * payload in obj.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR= 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {		
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_AUTH_CANCEL:
				dialog.dismiss();
				toast("取消授权!");
				break;
			case MSG_AUTH_ERROR:
				dialog.dismiss();
				Throwable t = (Throwable) msg.obj;
				t.printStackTrace();
				toast("授权失败!"+t);
				break;
			case MSG_AUTH_COMPLETE:
				// The payload is the array built in onComplete: index 0 holds the platform name
				// and index 1 the profile map.
				Object[] objs=(Object[]) msg.obj;
				String platName = (String)objs[0];
				Platform platform = ShareSDK.getPlatform(platName); 
				HashMap<String, Object> map = (HashMap<String, Object>)objs[1];
				String uid;
				String name;
				String headicon;
				String sex;
				if(platform!=null){
					name = platform.getDb().getUserName();
					uid =  platform.getDb().getUserId();
					// For QQ the head icon comes from the figureurl_qq_2 key of the profile map;
					// other platforms use the icon stored in the platform's db.
					if(platName.equals(QQ.NAME)){
						headicon=(String) map.get("figureurl_qq_2");
					}else{
						headicon = platform.getDb().getUserIcon();
					}
					sex = platform.getDb().getUserGender();
					Log.e("TAG", platName+ " ======== uid="+uid+
							"   headicon="+ headicon+"  sex="+sex);
					// The wait dialog stays up until one of ThirdLogin's listeners dismisses it.
					ThirdLogin(uid,name,sex,headicon);
				}else{
					toast("unknow error!");
				}

				break;
			}
			super.handleMessage(msg);
		}
	};



	private void sendMessage(int what, int action, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.arg2 = action;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/** 第三方登录 */
	private void ThirdLogin(final String openid, final String name, final String sex, final String headimgurl) {
		// Concatenating with an empty string sends a null uid as the text null.
		Map<String,String> map = new HashMap<>();
		map.put("openid", "" + openid);
		// Gender m maps to 0 and f to 1, and null defaults to 0; any other value leaves sex out of
		// the request.
		if(sex!=null){
			if(sex.equals("m")){
				map.put("sex", "0");
			}else if(sex.equals("f")) {
				map.put("sex", "1");
			}
		}else{
			map.put("sex", "0");
		}
		map.put("nickName", name);
		map.put("headimgurl", headimgurl);
		// Both listeners dismiss the wait dialog created in login, so this must only be called
		// after login has set it; the last argument is false here, unlike toLogin.
		JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "user/wxRegist.do", getActivity(), map, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				UserEntity user = JSON.parseObject(jsonObject.toString(), UserEntity.class);
				if(user.getCode() == 200){
					dialog.dismiss();
					toast("登录成功");
					mUser.setUser(user);
					jump(MainActivity.class);
					getActivity().finish();
				}else{
					dialog.dismiss();
					toast(""+user.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialog.dismiss();
				if(JsonObjectRequest.dialog!=null) JsonObjectRequest.dialog.dismiss();
				toast("网络连接失败！");
			}
		}, false);
		queue.add(jsonObj);
	}

}
