/*
 * Splash screen that waits two seconds and then opens MainActivity when a user is stored, or
 * GuidActivity when none is. initView sets the layout and a transparent, light-mode status bar,
 * then posts a delayed message to handler; the message's what code picks the next screen.
 * onDestroy removes any pending message, so leaving early does not start another screen.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.Bind;

import com.alvatia.leannet.MainActivity;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.UpdataEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.StatusBarUtil;

public class WelcomeActivity extends BaseActivity {

    UpdataEntity entity;
    @Bind(R.id.iv_welcome)
    ImageView iv_welcome;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        setIsStatusBar(false);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        if (mUser.getUser() != null) {
            // The what codes mean 1 for the guide screen and 2 for the main screen, read by
            // handleMessage below.
            handler.sendEmptyMessageDelayed(2, 2000);
        } else {
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 1 leads to the guide screen; 2 or any other value opens MainActivity, and both
            // paths finish the splash so back does not return to it.
            if (msg.what == 1) {
                jumpTo(GuidActivity.class);
                finish();
            } else {
                jumpTo(MainActivity.class);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
