/*
 * Shows a fixed title and the app version, with a back control that closes the screen.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.util.AppUtils;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.tv_version)
    TextView tv_version;

    @Bind(R.id.tv_content)
    TextView tv_content;

    @OnClick(R.id.title_left_content)
    public void backClick() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The setText calls below use views from this layout, so it is set first.
        setContentView(R.layout.activity_about_us);
        title_title.setText("关于我们");
        // The label is followed directly by whatever AppUtils.getVersion returns.
        tv_version.setText("当前版本 " + AppUtils.getVersion(this));
    }
}
