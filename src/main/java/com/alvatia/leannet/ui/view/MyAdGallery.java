/*
 * A ViewPager that pages through ad images and advances by itself. start stores the image
 * addresses, titles, indicator images and interval, builds one dot per image, sets the adapter and
 * starts a timer on the main-thread Handler. Each page change, manual or automatic, updates the
 * dots and title and restarts the timer, so the pager moves on every mSwitchTime milliseconds. The
 * timer stops when the view leaves the window and resumes when it is attached again, and clicks on
 * an image report its index to the registered listener.
 */
package com.alvatia.leannet.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.squareup.picasso.Picasso;

/**
 * 自动轮播的广告图：每张图一页（Picasso 加载），每隔 switchTime 毫秒换到下一张，
 * 指示点和标题跟随当前页，点击图片回调当前下标。
 */
public class MyAdGallery extends ViewPager {

    private Context mContext;
    /**
     * 图片地址与标题，下标一一对应
     */
    private String[] mUris;
    /**
     * showIndex reads mTitles at any image index, so it needs at least as many entries as mUris.
     */
    private String[] mTitles;
    private TextView mTitleView;
    private LinearLayout mOvalLayout;
    private int mFocusedId;
    private int mNormalId;
    private int mSwitchTime;
    private ImageView[] mDots;
    private MyOnItemClickListener mMyOnItemClickListener;

    /**
     * Bound to the main looper, so switchTask runs on the UI thread, where setCurrentItem can be
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 换到下一张，最后一张之后回到第一张
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (mUris != null && mUris.length > 1) {
                // Example: with three images on index 2, (2 + 1) % 3 gives 0 and the pager wraps
                // to the first. The change fires onPageSelected, which schedules the next run.
                setCurrentItem((getCurrentItem() + 1) % mUris.length);
            }
        }
    };

    public MyAdGallery(Context context) {
        super(context);
        init();
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
                // 手动滑动或自动切换后都重新计时
                startTimer();
            }
        });
    }

    /**
     * 开始轮播
     *
     * @param context    上下文
     * @param uris       图片地址
     * @param switchTime 切换间隔（毫秒）
     * @param ovalLayout 放指示点的布局
     * @param focusedId  选中的指示点图片
     * @param normalId   未选中的指示点图片
     * @param titles     每张图的标题
     * @param title      显示标题的控件
     */
    public void start(Context context, String[] uris, int switchTime, LinearLayout ovalLayout,
                      int focusedId, int normalId, String[] titles, TextView title) {
        // Removes any pending switch from an earlier start before the fields change.
        stopTimer();
        mContext = context;
        mUris = uris;
        mSwitchTime = switchTime;
        mOvalLayout = ovalLayout;
        mFocusedId = focusedId;
        mNormalId = normalId;
        mTitles = titles;
        mTitleView = title;
        // Dots are built before the adapter is set because showIndex(0) and the page listener both
        // read mDots.
        initDots();
        setAdapter(new AdAdapter());
        showIndex(0);
        startTimer();
    }

    /**
     * 每张图一个指示点
     */
    private void initDots() {
        mOvalLayout.removeAllViews();
        mDots = new ImageView[mUris.length];
        // 3 dp on each side, converted to pixels for this screen's density.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (int i = 0; i < mUris.length; i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mOvalLayout.addView(dot, params);
            mDots[i] = dot;
        }
    }

    /**
     * 指示点和标题切到第 index 张
     */
    private void showIndex(int index) {
        for (int i = 0; i < mDots.length; i++) {
            // Only the dot at index gets mFocusedId; all others get mNormalId.
            mDots[i].setImageResource(i == index ? mFocusedId : mNormalId);
        }
        mTitleView.setText(mTitles[index]);
    }

    /**
     * 计时 mSwitchTime 后切到下一张
     */
    private void startTimer() {
        // Removing first keeps at most one switch pending, however often this is called.
        handler.removeCallbacks(switchTask);
        // With zero or one image, or before start, nothing is scheduled and the gallery stays
        // still.
        if (mUris != null && mUris.length > 1) {
            handler.postDelayed(switchTask, mSwitchTime);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the timer after a detach stopped it; with no images set yet this schedules
        // nothing.
        startTimer();
    }

    /**
     * 离开窗口时停止轮播，不再持有界面
     */
    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mMyOnItemClickListener = listener;
    }

    /**
     * 图片点击回调
     */
    public interface MyOnItemClickListener {
        void onItemClick(int index);
    }

    private class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUris.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Empty or null addresses skip Picasso and show default_img directly; failed loads
            // also show it through error.
            if (!TextUtils.isEmpty(mUris[position])) {
                Picasso.with(mContext).load(mUris[position]).placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.default_img);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMyOnItemClickListener != null) {
                        // The index is the position captured when this page was built.
                        mMyOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
