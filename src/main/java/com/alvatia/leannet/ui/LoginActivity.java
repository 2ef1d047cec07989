/*
 * Builds a login screen that puts login fragments in a pager under a tab strip. initView sets the
 * title, hides the title bar's left area, and shows a timeout message when the type extra is 1. It
 * then builds a password-login and a mobile-login fragment, gives the adapter to the pager and the
 * pager to the strip. MyPagerAdapter reads the fragment list and the TITLES array by position, so
 * both must be filled before the pager asks for pages. setTabsValue only styles the strip.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.ui.fragment.MobileLoginFragment;
import com.alvatia.leannet.ui.fragment.PwdLoginFragment;
import com.alvatia.leannet.ui.view.PagerSlidingTabStrip;
import com.alvatia.leannet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity{

    @Bind(R.id.login_tabs)
    PagerSlidingTabStrip login_tabs;
    @Bind(R.id.login_pager)
    ViewPager login_pager;
    @Bind(R.id.title_left_content)
    LinearLayout title_left_content;
    @Bind(R.id.title_title)
    TextView title_title;
    private  String[] TITLES = {"密码登录", "手机号登录"};
    private MyPagerAdapter adapter;
    List<Fragment> fragments;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        title_title.setText("会员登录");
        title_left_content.setVisibility(View.GONE);

    	int type = getIntent().getIntExtra("type", 0);
    	// Any other value, including 0 from a missing extra, shows no message.
    	if(type == 1){
    		ToastUtil.toast(this, "登录超时，请重新登录!");
    	}
		
        // Filled before the adapter is set, since getItem reads it by position.
        fragments = new ArrayList<Fragment>();
        PwdLoginFragment mPwdLoginFragment = new PwdLoginFragment();
        MobileLoginFragment  mMobileLoginFragment = new MobileLoginFragment();
        fragments.add(mPwdLoginFragment);
        fragments.add(mMobileLoginFragment);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        login_pager.setAdapter(adapter);
        login_tabs.setViewPager(login_pager);
        setTabsValue();
    }

    /**
     * 设置 PagerSlidingTabStrip 的属性
     */
    private void setTabsValue() {
        // Sizes below are given in dp or sp and turned into whole pixels with these metrics; for
        // example, 2 dp becomes 4 px on a screen of density 2.0.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置Tab是自动填充满屏幕的
        login_tabs.setShouldExpand(true);
        // 设置Tab分割线的颜色
        login_tabs.setDividerColorResource(R.color.color_d5d5d5);
        // 设置Tab底部线的高度
        login_tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        login_tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        login_tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab标题文字的颜色
        login_tabs.setTextColorResource(R.color.gray_666666);
        // 设置Tab Indicator的颜色
        login_tabs.setIndicatorColorResource(R.color.main_color);
        // 设置选中Tab文字的颜色
        login_tabs.setSelectedTextColorResource(R.color.main_color);
        // 取消点击Tab时的背景色
        login_tabs.setTabBackground(0);
    }

    /**
     * Pages come from the outer fragments list and titles from TITLES, both looked up by the same
     * position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it has added, so this is asked only when a
            // position has no fragment yet, and it hands back the instance already in the list.
            return fragments.get(position);
        }

        /**
         * 删除指定条目的Item
         * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position,  object);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles line up with the fragment list: index 0 is password login and index 1 is
            // mobile login.
            return TITLES[position];
        }
        @Override
        public int getCount() {
            return TITLES.length-1;
        }
    }
}
