/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager, one per adapter page, and keeps
 * it in step with the pager. setViewPager registers the inner PageListener and builds the tabs.
 * The listener then stores the scroll position and offset in currentPosition and
 * currentPositionOffset, scrolls the strip through scrollToChild and asks for a redraw. onDraw
 * paints the underline, the sliding indicator and the dividers from those fields. Style setters
 * change a shared field and either restyle the TextViews through updateTabStyles or only redraw.
 * setViewPager must run, with an adapter already on the pager, before notifyDataSetChanged or any
 * page event.
 */
package com.alvatia.leannet.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（文字取 adapter 的 getPageTitle），点击切页；
 * 选中标签下画指示条，跟随页面滑动，底部一条细线，标签之间有分隔线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view; it holds one TextView per page at the child index equal
     * to the page position, which scrollToChild and onDraw rely on.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private final PageListener pageListener = new PageListener();

    /**
     * Number of tabs built by the last notifyDataSetChanged; zero makes drawing and scrolling
     * return early.
     */
    private int tabCount;
    /**
     * 指示条所在的页和向下一页滑过的比例
     */
    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition's page towards the next one, as
     * reported by onPageScrolled.
     */
    private float currentPositionOffset = 0f;
    /**
     * 选中的页，它的标签文字用选中颜色
     */
    private int selectedPosition = 0;

    /**
     * Shared by the underline and the indicator; its color is set again before each rectangle is
     * drawn.
     */
    private final Paint rectPaint;
    private final Paint dividerPaint;

    /**
     * When true every tab gets width 0 and weight 1, so the tabs split the strip evenly; otherwise
     * each tab wraps its text.
     */
    private boolean shouldExpand = false;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    /**
     * Pixels left visible to the left of the tab being scrolled to, so the previous tab stays
     * partly in view.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;

    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;

    private int tabBackgroundResId = 0;

    /**
     * Last x passed to scrollTo, used to skip repeated scrolls to the same place.
     */
    private int lastScrollX = 0;

    /**
     * One LayoutParams instance each, shared by every tab.
     */
    private final LinearLayout.LayoutParams defaultTabLayoutParams;
    private final LinearLayout.LayoutParams expandedTabLayoutParams;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to at least the strip's width, which the weights of the expanded
        // mode need when the tabs are narrow.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
        // would not be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes are given in dp or sp and converted for this display; at density 2.0, 52 dp gives
        // a scrollOffset of 104 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * 关联 ViewPager，按它的 adapter 建标签
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Both positions start at the pager's current page, so the indicator and the selected
        // color are right before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 重建全部标签
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed and tabCount is reread, so the count and the children match after
        // this returns; it reads pager, so setViewPager must come first.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // The handler captures its page index, so each tab switches to the page it was built for;
        // the pager's callbacks then update the strip.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Inserting at index position keeps each child's index equal to its page index.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * 把当前的文字大小、颜色、背景和宽度方式应用到每个标签
     */
    private void updateTabStyles() {
        // Reapplied to every tab on each call, so a setter can change one style field and call
        // this to refresh all the tabs.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setBackgroundResource(tabBackgroundResId);
            v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                // Only the tab at selectedPosition gets the selected color; onPageSelected moves
                // that index and calls back here.
                tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // Example: tab 2 starts at x = 300, and half way through a page with a 100 px tab the
        // offset is 50, giving 350; subtracting a scrollOffset of 104 scrolls to 246.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // For the first tab with no offset nothing is subtracted, so the strip rests at 0 instead
        // of a negative x.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout editors run onDraw without a pager, and with no tabs getChildAt would return
        // null.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 底线
        rectPaint.setColor(underlineColor);
        // Spans the whole container width, not only the visible part, because the tabs can run
        // past the screen.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 指示条：在当前标签和下一个标签之间按滑动比例插值
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Interpolates only while moving towards an existing next tab; on the last tab the
        // indicator simply covers that tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Example: at offset 0.25, with the current tab at 0–100 and the next at 100–220, left
            // = 0.25·100 + 0.75·0 = 25 and right = 0.25·220 + 0.75·100 = 130.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 分隔线
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of every tab except the last, inset by dividerPadding at
        // top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Turns pager events into strip updates: scrolling moves the indicator and the strip, settling
     * snaps the strip, and selection recolors the text.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The offset passed on is the same fraction of the tab's width, not of the page's
            // width; for example, 0.5 of a 120 px tab gives 60.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            // onDraw reads the two fields that were just set.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the strip snaps to the current tab with no partial
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Only the text colors change here; the indicator follows onPageScrolled.
            updateTabStyles();
        }
    }

    /**
     * 标签是否平分整个宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        // A change of width needs a new layout pass, not only a redraw.
        requestLayout();
    }

    public void setDividerColorResource(int resId) {
        // Colors and heights used by onDraw only need invalidate, while text size and color live
        // on the TextViews and go through updateTabStyles.
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * 底线高度（像素）
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * 指示条高度（像素）
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * 标签文字大小（像素）
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * 标签背景资源，0 表示没有背景
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
