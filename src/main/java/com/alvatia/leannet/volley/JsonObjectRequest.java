/*
 * Volley request that sends form fields to the app's API, returns the reply as a JSONObject and
 * keeps the session token in UserInfoCache. A constructor builds the URL, sets the retry policy
 * and may show a progress dialog. Volley then calls getHeaders and getParams, runs
 * parseNetworkResponse on a worker thread, and ends with deliverResponse or deliverError on the
 * main thread. The token goes round in a loop: it is read from Set-Cookie, stored, and sent back
 * as a cookieId cookie.
 */
package com.alvatia.leannet.volley;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alvatia.leannet.app.AppManager;
import com.alvatia.leannet.model.BaseEntity;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
	public Context c;
	/**
	 * This is set only for POST, so any other method sends no parameters even when the caller
	 * gives some.
	 */
	private Map<String, String> _params;
	/** The dialog of the latest request that opened one, until that request ends. */
	public static ProgressDialog dialog;
	/** The dialog that this request opened, closed when it ends. */
	private ProgressDialog mDialog;
	private Response.Listener<JSONObject> mListener;
	private String cookie;
	private String mHeader;
	private String postHeader;

	/**
	 * Creates a new request with the given method.
	 * 
	 * @param method
	 *            the request {@link Method} to use
	 * @param url
	 *            URL to fetch the JSON at
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener, or null to ignore errors
	 */
	public JsonObjectRequest(int method, String url, Context c,
			Map<String, String> params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, boolean iSNeedDialog) {
		// The final URL is RootUrl plus the relative path, and only the parameter names are
		// logged.
		super(method, ReqUrl.RootUrl + url, errorListener);

		if (params != null) {
			LogUtils.e(ReqUrl.RootUrl + url + params.keySet().toString());
		}else{
			LogUtils.e(ReqUrl.RootUrl + url);
		}
		mListener = listener;
		this.c = c;
		if (method == Method.POST) {
			_params = params;
		}
		if (params != null)
			Log.e("TAG", "参数===" + params.keySet().toString());

		// The policy allows one retry with a 10000 ms timeout. On the retry Volley adds timeout ×
		// 1.0, so the retry waits 20 s and a failing call can take about 30 s.
		setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

		if (iSNeedDialog) {
			// mDialog lets this request dismiss its own dialog, while the static field tracks the
			// latest dialog across all requests.
			dialog = mDialog = new ProgressDialog(c);
			dialog.setMessage("加载中 ..");
			dialog.setCanceledOnTouchOutside(false);
			// 此次判定是针对为返回键添加事件
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialogInterface,
						int keyCode, KeyEvent event) {
					// Both the press and the release of back have a repeat count of 0, so both are
					// consumed and back cannot close the dialog.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					} else {
						return false;
					}
				}
			});
			dialog.show();
		}
	}

	public JsonObjectRequest(int method, String url, Context c,
			Map<String, String> params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, String baseurl, boolean iSNeedDialog) {
		// This constructor uses a base URL given by the caller. No key listener is set, so the
		// default ProgressDialog behaviour lets back close the dialog while the request keeps
		// running.
		super(method, baseurl + url, errorListener);
		if (params != null) {
			LogUtils.e(ReqUrl.RootUrl + url + params.keySet().toString());
		}else{
			LogUtils.e(ReqUrl.RootUrl + url);
		}

		mListener = listener;
		this.c = c;
		if (method == Method.POST) {
			_params = params;
		}

		setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

		if (iSNeedDialog) {
			dialog = mDialog = new ProgressDialog(c);
			dialog.setMessage("加载中 ..");
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialogInterface) {

				}
			});
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	public JsonObjectRequest(String url, Context c,
			Map<String, String> params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, ReqUrl.RootUrl + url, errorListener);
		mListener = listener;
		this.c = c;
		setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return _params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// The dialog is dismissed before parsing, so a parse error still ends the wait.
		if (mDialog != null)
			mDialog.dismiss();
		Response<JSONObject> result;
		String jsonString = null;
		try {
			jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Log.e("TAG", "返回json====" + jsonString);
			// An empty body skips these checks, then fails in new JSONObject below and is returned
			// as a ParseError.
			if (!TextUtils.isEmpty(jsonString)) {

				BaseEntity info = JSON.parseObject(jsonString,
						BaseEntity.class);
				// Code 300 ends the session: the user is cleared, LoginActivity opens with type 1
				// and AppManager finishes the other activities. The reply is still delivered
				// afterwards.
				if (info.getCode() == 300) {
					// 注销
					UserInfoCache.init().clearUser();
					Intent intent = new Intent(c, LoginActivity.class);
					intent.putExtra("type", 1);
					c.startActivity(intent);
					AppManager.getAppManager().finishOthersActivity(
							LoginActivity.class);
				}
				
				// 获取头部
				mHeader = response.headers.toString();
				
				// The search runs over the header map's text. For example,
				// {Set-Cookie=cookieId=ab12; Path=/} gives "Set-Cookie=cookieId=ab12;", and only
				// the first match is used.
				Pattern pattern = Pattern.compile("Set-Cookie.*?;");
				Matcher m = pattern.matcher(mHeader);
				if (m.find()) {
					cookie = m.group();
				}
				
				if(!TextUtils.isEmpty(cookie)){
					// Offset 20 skips "Set-Cookie=" (11 chars) and "cookieId=" (9 chars), and
					// dropping the last char removes the semicolon, which leaves ab12. The offset
					// fits only a cookie named cookieId, the name that getHeaders sends.
					cookie = cookie
							.substring(20, cookie.length() - 1);
					
					UserInfoCache.init().setToken(
							cookie);
				}
				Log.e("TAG", "cookie=====" + (TextUtils.isEmpty(cookie) ? "" : "***"));
			}
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();

		/**
		 * cookie不为空时才携带
		 */
		if (UserInfoCache.init() != null) {
			// This sends back the token that parseNetworkResponse saved; until one is saved, no
			// Cookie header goes out.
			String token = UserInfoCache.init().getToken();
			if (!TextUtils.isEmpty(token)) {
				headers.put("Cookie", "cookieId=" + token);
			}
		}
		headers.put("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");

		Log.e("TAG", headers.keySet().toString());
		return headers;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// The dialog was already dismissed in parseNetworkResponse. The static reference is
		// cleared only if no later request has replaced it.
		if (dialog == mDialog)
			dialog = null;
		mListener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		// Network errors and timeouts never reach parseNetworkResponse, so the dialog must be
		// dismissed here as well.
		if (mDialog != null)
			mDialog.dismiss();
		if (dialog == mDialog)
			dialog = null;
		super.deliverError(error);
	}

	/**
	 * Builds a UTF-8 query string in the map's order. For example, "a.do" with {p=1, q=x y} gives
	 * "a.do?p=1&q=x+y" once the trailing & is cut, and an empty map returns url unchanged.
	 */
	private static String encodeUrl(String url, Map<String, String> params) {
		String result = url;
		if (!params.isEmpty() && params.size() > 0) {
			StringBuilder sb = new StringBuilder(url);
			sb.append("?");
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					sb.append('=');
					sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					sb.append('&');
				}
				result = sb.toString()
						.substring(0, sb.toString().length() - 1);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("Encoding not supported: UTF-8", e);
			}
		}
		return result;
	}
}
