/*
 * Connects VideoAlbumDetailActivity to its layout. bind looks up each annotated view by id in
 * source, casts it and stores it in the matching field of target. It also attaches a debouncing
 * click listener to the title bar's left area that calls backClick. unbind later clears the seven
 * view fields, but the click listener stays on its view.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.leannet.R;

public class VideoAlbumDetailActivity$$ViewBinder<T extends VideoAlbumDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from source,
        // so every listed id must exist in the layout. castView fails the same way when the view
        // is of another type.
        view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
        target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_course, "field 'tv_course'");
        target.tv_course = (TextView) finder.castView(view, R.id.tv_course, "field 'tv_course'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = (TextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.sc_refresh, "field 'sc_refresh'");
        target.sc_refresh = (PullToRefreshScrollView) finder.castView(view, R.id.sc_refresh, "field 'sc_refresh'");
        // The back area is looked up only to take its listener, so no field holds it and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.title_left_content, "method 'backClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_title = null;
        target.iv_icon = null;
        target.tv_title = null;
        target.tv_course = null;
        target.tv_date = null;
        target.lv = null;
        target.sc_refresh = null;
    }
}
