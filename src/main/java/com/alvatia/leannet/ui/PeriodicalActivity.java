/*
 * Shows one web page in a WebView, chosen by the "type" int extra. For TYPE_DZS, TYPE_DZQK and
 * TYPE_DZSSC, the page address is first requested from the server with a POST to the path held in
 * url, and the urlStr of a code-200 reply is loaded. The other types load an address built here or
 * passed in the intent. initSetting configures the WebView before any load. The back key steps
 * back through the page history before closing the activity, and onDestroy destroys the WebView.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.app.AppManager;
import com.alvatia.leannet.model.UrlEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.MD5SignkeyUtils;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电子书，电子期刊，有声读物
 */
public class PeriodicalActivity extends BaseActivity {

    public static final String YSDW_BASEURL = "http://api.weishutu.com/weread/sysqjy/oauth?";
    /**
     * Values read from the "type" extra in initView. Any other value, including the default 0,
     * sets no title and loads nothing.
     */
    public static final int TYPE_DZS = 1;
    public static final int TYPE_DZQK = 2;
    public static final int TYPE_YSDW = 3;
    public static final int TYPE_JFGZ = 4;
    public static final int TYPE_DZSSC = 5;
    public static final int TYPE_YSDWSC = 6;

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.web)
    WebView webView;
    int type;
    /**
     * The address handed to the WebView most recently; it starts empty.
     */
    String mWebUrl = "";
    /**
     * Server path for getData and getCollectionData. The switch must set it before either is
     * called, because both read this field.
     */
    String url = "";

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_periodical);

        type = getIntent().getIntExtra("type", 0);
        // Runs before the switch so the settings and client are in place before any page is
        // loaded.
        initSetting();
        switch (type) {
            case TYPE_DZS:
                title_title.setText("电子书");
                url = ReqUrl.toEbook;
                getData();
                break;
            case TYPE_DZQK:
                title_title.setText("电子期刊");
                url = ReqUrl.toQiKan;
                getData();
                break;
            case TYPE_YSDW:
                title_title.setText("有声读物");
                // No stored user, or a user id of 0, means not logged in. In that case the login
                // screen is opened and other activities are closed.
                if (mUser.getUser() == null || mUser.getUser().getUserId() == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    AppManager.getAppManager().finishOthersActivity(LoginActivity.class);
                } else {
                    // The nickname goes through Uri.encode so spaces or non-ASCII characters are
                    // percent-escaped in the query. The user id is both the input to the sign key
                    // and the uid value.
                    mWebUrl = YSDW_BASEURL + "signkey=" + MD5SignkeyUtils.getSignKey(mUser.getUser().getUserId() + "") + "&uid=" + mUser.getUser().getUserId() + "&nickname=" + Uri.encode(mUser.getUser().getName());
                    webView.loadUrl(mWebUrl);
                    webView.setFocusable(true);
                }
                break;
            case TYPE_JFGZ:
                title_title.setText("积分规则");
                // Here the root address is prefixed in this class, whereas the other server paths
                // are given to JsonObjectRequest as they are.
                mWebUrl = ReqUrl.RootUrl + ReqUrl.toIntegralInfo;
                webView.loadUrl(mWebUrl);
                webView.setFocusable(true);
                break;
            case TYPE_DZSSC:
                title_title.setText("电子书");
                url = ReqUrl.enshrineEbook;
                getCollectionData();
                break;
            case TYPE_YSDWSC:
                title_title.setText("有声读物");
                // Address supplied by MineYSDUCollectionActivity's tap handler, loaded without any
                // server request.
                mWebUrl = getIntent().getStringExtra("url");
                webView.loadUrl(mWebUrl);
                webView.setFocusable(true);
                break;
        }
    }

    private void getCollectionData() {
        Map<String, String> map = new HashMap<>();
        // With no stored user the map stays empty. With a user, the + "" turns a null login name
        // into the text null.
        if(mUser.getUser() != null){
            map.put("userName", mUser.getUser().getLoginName() + "");
        }
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, url,
                PeriodicalActivity.this, map, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                UrlEntity entity = JSON.parseObject(jsonObject.toString(), UrlEntity.class);
                // Only code 200 loads a page. Any other code shows the server message, and the ""
                // + turns a null message into the text null.
                if (entity.getCode() == 200) {
                    mWebUrl = entity.getBody().getUrlStr();
                    webView.loadUrl(mWebUrl);
                    webView.setFocusable(true);
                } else {
                    toast("" + entity.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A request error dismisses the shared dialog on JsonObjectRequest when one is set
                // and shows a network failure notice; the WebView stays as it was.
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }

    /**
     * Same flow as getCollectionData, but it sends userId instead of userName; TYPE_DZS and
     * TYPE_DZQK use it.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        if(mUser.getUser() != null){
            map.put("userId", mUser.getUser().getUserId() + "");
        }
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, url,
                PeriodicalActivity.this, map, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                UrlEntity entity = JSON.parseObject(jsonObject.toString(), UrlEntity.class);
                if (entity.getCode() == 200) {
                    mWebUrl = entity.getBody().getUrlStr();
                    webView.loadUrl(mWebUrl);
                    webView.setFocusable(true);
                } else {
                    toast("" + entity.getMessage());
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and with none left the activity finishes. False is
        // returned for every other key and after finishing, and the superclass handler is not
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field nulled before super.onDestroy; the null check
        // skips this when the field is already cleared.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    protected void initSetting() {
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every load come from the network. JavaScript, DOM storage and
        // geolocation are on for the pages. Wide viewport with overview mode fits the page to the
        // screen width, and all zoom is off.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webView.requestFocus();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebViewClient mWebviewclient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so a page with a bad certificate is not
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        };
        // This client is set after the one above, so it replaces it and is the one in effect. Its
        // other overrides only call super.
        webView.setWebViewClient(mWebviewclient);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
