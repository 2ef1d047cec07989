/*
 * Hosts four fragments in R.id.main_content and switches between them from the bottom tabs.
 * initView builds the fragment and tab arrays and shows index 0, and tabClick maps a tab's view id
 * to an index. showTab hides every other added fragment, adds or shows the chosen one and recolors
 * the tabs. The fields fragments, tabs and current are shared by these methods, and fragments and
 * tabs use the same index order.
 */
package com.alvatia.leannet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.ui.fragment.FindFragment;
import com.alvatia.leannet.ui.fragment.HomeFragment;
import com.alvatia.leannet.ui.fragment.InfoFragment;
import com.alvatia.leannet.ui.fragment.MineFragment;

/**
 * 主界面：底部四个标签切换 首页、资源、发现、个人中心 四个 Fragment，启动时显示首页。
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.tab_home)
    TextView tab_home;
    @Bind(R.id.tab_info)
    TextView tab_info;
    @Bind(R.id.tab_find)
    TextView tab_find;
    @Bind(R.id.tab_mine)
    TextView tab_mine;

    /**
     * 下标与底部标签一一对应：0 首页，1 资源，2 发现，3 个人中心
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * 当前显示的下标，-1 表示还没有显示任何一个
     */
    private int current = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // The order matches fragments, so tabs[i] is recolored together with fragments[i].
        tabs = new TextView[]{tab_home, tab_info, tab_find, tab_mine};
        // 界面重建时 FragmentManager 已经恢复了加过的 Fragment，按 tag 取回，避免重复添加
        FragmentManager fm = getSupportFragmentManager();
        fragments = new Fragment[4];
        // These tags must stay in step with the "tab" + index string that showTab passes to add.
        fragments[0] = fm.findFragmentByTag("tab0") != null ? fm.findFragmentByTag("tab0") : new HomeFragment();
        fragments[1] = fm.findFragmentByTag("tab1") != null ? fm.findFragmentByTag("tab1") : new InfoFragment();
        fragments[2] = fm.findFragmentByTag("tab2") != null ? fm.findFragmentByTag("tab2") : new FindFragment();
        fragments[3] = fm.findFragmentByTag("tab3") != null ? fm.findFragmentByTag("tab3") : new MineFragment();
        // current starts at -1, so this first call always runs. After recreation it also hides any
        // restored fragment other than index 0.
        showTab(0);
    }

    @OnClick({R.id.tab_home, R.id.tab_info, R.id.tab_find, R.id.tab_mine})
    public void tabClick(View view) {
        // An id outside these four leaves the current tab unchanged.
        switch (view.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_info:
                showTab(1);
                break;
            case R.id.tab_find:
                showTab(2);
                break;
            case R.id.tab_mine:
                showTab(3);
                break;
        }
    }

    /**
     * 显示第 index 个 Fragment，隐藏其余的；第一次显示时才添加，所以每个标签的数据在第一次打开时加载
     */
    private void showTab(int index) {
        // Tapping the tab already shown returns here, with no transaction and no recoloring.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: current is 0 and only fragment 0 has been added, and the user taps tab 2.
        // Fragment 0 is hidden, 1 and 3 are skipped because they were never added, and fragment 2
        // is added with tag "tab2".
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.main_content, fragments[index], "tab" + index);
        }
        // 立即执行，下一次点击时 isAdded 已是最新状态
        ft.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets main_color and the other three get gray_666666.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.gray_666666));
        }
        current = index;
    }
}
