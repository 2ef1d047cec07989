/*
 * Shows a survey page in a WebView for the survey id passed in the intent and the logged-in user.
 * initView sets the layout and title, builds the page address and calls initData. initData enables
 * JavaScript, exposes a Handler as jsObj, loads the page and routes JavaScript alerts to a native
 * dialog. The page reports a submit outcome through jsObj.getVal, which moves to the main thread
 * and shows a matching dialog; only the success status closes the screen once the user taps OK.
 */
package com.alvatia.leannet.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.volley.ReqUrl;

//调查问卷详情
public class QuestionnaireInfoActivity extends BaseActivity{

    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.title_title)
    TextView tv_title;
    String url;//webview的地址
    int id ;//问卷id

    @OnClick(R.id.title_left_content)
    public void back(){
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notifi_web);
        tv_title.setText("调查问卷");
        // A missing id extra gives 0, which is still sent as voteId.
        id = getIntent().getIntExtra("id",0);
        // For id 12 this yields RootUrl followed by vote/toVoteInfo.do?voteId=12&userId= and the
        // current user's id.
        url = ReqUrl.RootUrl + "vote/toVoteInfo.do?voteId=" + id + "&userId=" + mUser.getUser().getUserId();
        initData();
    }

    @SuppressLint("JavascriptInterface")
    private void initData() {
        //加载服务端的JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls jsObj.getVal(status) on this object; only methods marked
        // @JavascriptInterface are reachable from the script.
        webView.addJavascriptInterface(new Handler(), "jsObj");

        webView.loadUrl(url);
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            //处理javascript中的alert
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                //构建一个Builder来显示网页中的alert对话框
                showDialog(message,"",result);
                // Returning true tells the WebView the alert is handled here, so the script waits
                // until showDialog calls result.confirm().
                return true;
            }

            //处理javascript中的confirm
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Confirm and prompt keep the WebView's default handling.
                return super.onJsConfirm(view, url, message, result);
            }

            //处理javascript中的prompt
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });

    }

    /**
     * A type of "1" closes the activity after OK. result is set only for JavaScript alerts and is
     * confirmed on OK so the page can continue.
     */
    private void showDialog(String message, final String type, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionnaireInfoActivity.this)
                .setTitle("提示")
                .setMessage(message)
                //设置你的操作事项
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if(result != null){
                            result.confirm();
                        }
                        if(type.equals("1")){
                            finish();
                        }
                    }
                });

        // Not cancelable, so OK is the only way to dismiss it and the JsResult gets confirmed
        // rather than left pending.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * 与js交互时用到的方法，在js里直接调用的; the WebView calls it on its own thread, so the dialog is
     * shown on the main thread.
     */
    class Handler {
        @JavascriptInterface
        public void getVal(final String status) {
        Log.e("tag","111111===="+status);
        // Status values other than 1, 2 or 3 show no dialog, and only 1 passes type "1", so only a
        // successful submit closes the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1 提交成功  2 问卷已填写  3 发生异常
                if(status.equals("1")){
                    showDialog("提交成功!","1",null);
                }else if(status.equals("2")){
                    showDialog("已完成了问卷不能重复作答!","2",null);
                }else if(status.equals("3")){
                    showDialog("发生异常!","3",null);
                }
            }
        });
        }
    }

}
