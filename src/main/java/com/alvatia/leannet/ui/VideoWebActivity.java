/*
 * Shows a course's video page in a WebView and lets the user collect or share it. initView reads
 * courseId, name and cmgpath from the intent, creates the ShareDialog with this activity as its
 * callback, sets up the WebView and calls initData. initData posts the course (and the user when
 * logged in) to the play-URL endpoint. The response sets url, which is loaded and later used as
 * the share link, and isColl, which sets the collect icon. collClick then picks the add or remove
 * endpoint for collData, and a successful reply flips isColl; the four share callbacks send name,
 * url and cmgpath through ShareSDK and report results through paListener.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.alvatia.leannet.model.VideoEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.ui.dialog.ShareDialog;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 需要网络
 */
public class VideoWebActivity extends BaseActivity implements ShareDialog.Dialogcallback {

    @Bind(R.id.title_title)
    TextView title_title;

    /**
     * Closes the screen at once, whatever the WebView's history; only the hardware back key in
     * onKeyDown steps back through pages first.
     */
    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    /**
     * Only opens the dialog; the user's choice comes back through weixinperson, weixin, sina or
     * qq, which share whatever url holds at that moment.
     */
    @OnClick(R.id.share)
    public void shareClick() {
        mShareDialog.showDialog();
    }

    @OnClick(R.id.coll)
    public void collClick() {
        // A guest is sent to the login screen. isColl picks the endpoint, so it must match the
        // server state; it is set from the play-URL response and flipped only after a successful
        // collection call.
        if (mUser.getUser() == null) {
            jumpTo(LoginActivity.class);
            return;
        }
        if (isColl) {
            collData(ReqUrl.removeUserCollectionForCourseInfo);
        } else {
            collData("user/addUserCollection.do");
        }
    }

    @Bind(R.id.web)
    WebView webView;

    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.coll)
    ImageView coll;

    ShareDialog mShareDialog;

    /**
     * url holds the play path from the server and is both loaded and shared; cmgpath is the image
     * URL attached to every share.
     */
    private String url, cmgpath;
    private long courseId;
    private String name;
    /**
     * Mirrors the server's collected state for this course, so collClick knows whether to add or
     * remove.
     */
    public boolean isColl = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_web);
        title_title.setText("视频播放");
        // A missing extra gives courseId 0, and that 0 is still sent in every request.
        courseId = getIntent().getLongExtra("courseId", 0);
        name = getIntent().getStringExtra("name");
        cmgpath = getIntent().getStringExtra("cmgpath");
        // The dialog keeps this activity as its callback, so it must exist before shareClick can
        // run.
        mShareDialog = new ShareDialog(this);
        mShareDialog.setDialogCallback(this);

        //支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setFocusable(true);

        // Without this client, links tapped in the page could be handed to an outside browser
        // instead of staying here.
        webView.setWebViewClient(new webViewClient());

        // Runs last because its response writes to webView, url, isColl and coll, all set up
        // above.
        initData();
    }

    private void initData() {
        // Example: courseId 42 and logged-in user 7 send courseId="42" and userId="7"; a guest
        // sends only courseId="42".
        Map<String, String> map = new HashMap<>();
        map.put("courseId", "" + courseId);
        // userId is sent only when logged in, so a guest's page loads too.
        if (mUser.getUser() != null) {
            map.put("userId", "" + mUser.getUser().getUserId());
        }

        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getPlayUrl, this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                VideoEntity entity = JSON.parseObject(jsonObject.toString(), VideoEntity.class);
                // Any code other than 200 leaves url unset, the page blank and the icon as the
                // layout drew it.
                if (entity.getCode() == 200) {
                    url = entity.getBody().getPath();
                    // An empty path loads nothing, but isCollected is still read from the same
                    // body.
                    if (!TextUtils.isEmpty(url)) {
                        //加载网页
                        webView.loadUrl(url);
                    }
                    isColl = entity.getBody().isIsCollected();
                    if (isColl) {
                        coll.setImageResource(R.drawable.coll_check);
                    } else {
                        coll.setImageResource(R.drawable.coll_uncheck);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The shared JsonObjectRequest.dialog is closed here if present, so a failed
                // request does not leave it showing.
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }

    /**
     * 网页回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the WebView stepped back a page. A back press with no history
        // finishes the activity and returns false, and every other key also returns false.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                isBack = true;
            } else {
                finish();

            }
        }
        return isBack;
    }

    @Override
    protected void onPause() {

        // Reloads the current page every time the activity pauses, before passing on to super.
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed and the reference dropped before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    /**
     * Every navigation the page starts is loaded in this same WebView, and returning true stops
     * the system from choosing a browser.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Called only from collClick after its login check, so mUser.getUser() below is not null.
     */
    private void collData(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", "" + courseId);
        map.put("userId", "" + mUser.getUser().getUserId());

        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, url, this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseEntity entity = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                if (entity.getCode() == 200) {
                    // The state is flipped locally rather than read back from the server: with
                    // isColl false, a tap calls the add endpoint, and a 200 reply makes it true
                    // and shows the checked icon.
                    isColl = !isColl;
                    if (isColl) {
                        coll.setImageResource(R.drawable.coll_check);
                        toast("收藏成功");
                    } else {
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

    @Override
    public void weixinperson() {
        // Shares to a WeChat friend as a webpage card, with name as the title, url as the link and
        // cmgpath as the picture.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(name);
        sp.setUrl(url);
        sp.setImageUrl(cmgpath);

        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
    }

    @Override
    public void weixin() {
        // Same card as weixinperson, but posted to WeChat Moments.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(name);
        sp.setUrl(url);
        sp.setImageUrl(cmgpath);

        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        moments.share(sp);
    }

    @Override
    public void sina() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets no separate link field here, so the name and url are joined with no
        // separator: name "A" and url "B" give "AB".
        sp.setText(name + url);
        sp.setImageUrl(cmgpath);

        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    @Override
    public void qq() {
        // QQ carries the link as the title's hyperlink and, unlike the other three, sets no share
        // type.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(name);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setImageUrl(cmgpath);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    // 分享结果回调
    PlatformActionListener paListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {

            platform.getName();
            toast("分享成功");

        }

        public void onError(Platform platform, int action, Throwable t) {
            // The throwable is printed to standard output and its text is also shown to the user.
            System.out.println("throwable----" + t);
            toast(t.toString());
        }

        public void onCancel(Platform platform, int action) {
            toast("取消分享");
        }
    };
}
