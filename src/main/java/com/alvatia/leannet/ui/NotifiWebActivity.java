/*
 * Opens the address passed as "url" in a WebView with JavaScript on, and picks the title from
 * "partId". The back area of the title bar just finishes the activity.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseActivity;

/**
 * 资讯网页：在 WebView 里打开 "url"，标题按 "partId" 取，与 InformActivity 相同。
 */
public class NotifiWebActivity extends BaseActivity {

    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.title_title)
    TextView title_title;

    private String url;
    private int partId;

    @OnClick(R.id.title_left_content)
    public void back() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notifi_web);
        url = getIntent().getStringExtra("url");
        // A missing "partId" reads as 0, which matches none of the branches below.
        partId = getIntent().getIntExtra("partId", 0);
        // 只有 11、12、13 有标题，其他值保留布局里的标题
        if (partId == 11) {
            title_title.setText("学习资讯");
        } else if (partId == 12) {
            title_title.setText("继续教育");
        } else if (partId == 13) {
            title_title.setText("家长教育");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本 WebView 中打开
        webView.setWebViewClient(new WebViewClient());
        // The client is set before loading, so the first page and every link followed from it go
        // through that client.
        webView.loadUrl(url);
    }
}
