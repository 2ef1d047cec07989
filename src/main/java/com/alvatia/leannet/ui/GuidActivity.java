/*
 * Shows a first-run guide of text pages in a ViewPager, or skips straight to LoginActivity when
 * the user cache says the guide was already seen. initView makes that choice before any layout is
 * set, and the start button stores the flag so later launches skip the guide. GuidAdapter builds
 * one full-size TextView for each entry of PAGES.
 */
package com.alvatia.leannet.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseActivity;

/**
 * 首次使用的引导页：看过一次（isFirst 为 1）之后直接进入登录页。
 */
public class GuidActivity extends BaseActivity {

    @Bind(R.id.guid_pager)
    ViewPager guid_pager;
    @Bind(R.id.tv_start)
    TextView tv_start;

    /**
     * 每页一段文字
     */
    private final String[] PAGES = {"学习资讯\n课程视频随时看", "活动报名\n扫一扫现场签到", "电子书 期刊 有声读物\n尽在掌中"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Returning before setContentView means no layout is inflated and no ButterKnife binding
        // happens, so guid_pager and tv_start stay null on this path.
        if (mUser.isFirst() == 1) {
            jumpTo(LoginActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_guid);
        guid_pager.setAdapter(new GuidAdapter());
    }

    /**
     * 立即体验：记下已看过引导，进入登录页
     */
    @OnClick(R.id.tv_start)
    public void startClick() {
        // Storing 1 here makes the check in initView take the skip path on the next launch.
        mUser.setIsFirst(1);
        jumpTo(LoginActivity.class);
        finish();
    }

    class GuidAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built in code rather than inflated. Each one is added to the container and
            // also returned as its key, which isViewFromObject compares by identity.
            TextView page = new TextView(GuidActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setText(PAGES[position]);
            page.setTextColor(Color.WHITE);
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            page.setLineSpacing(0, 1.5f);
            page.setBackgroundResource(R.color.main_color);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
