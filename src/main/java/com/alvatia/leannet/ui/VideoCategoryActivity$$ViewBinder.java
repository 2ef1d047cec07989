/*
 * Connects VideoCategoryActivity to its views. bind fills title_title, image_right and lv_video on
 * target from source. It also attaches debouncing click listeners: image_right calls rightClick
 * and the title bar's left area calls backClick. unbind clears the three view fields and leaves
 * the listeners on their views.
 */
package com.alvatia.leannet.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.leannet.R;

public class VideoCategoryActivity$$ViewBinder<T extends VideoCategoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
        target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
        // image_right is looked up once and serves both as a field and as a click target, so a
        // missing view is reported with the combined description.
        view = finder.findRequiredView(source, R.id.image_right, "field 'image_right' and method 'rightClick'");
        target.image_right = (ImageView) finder.castView(view, R.id.image_right, "field 'image_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.rightClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lv_video, "field 'lv_video'");
        target.lv_video = (ListView) finder.castView(view, R.id.lv_video, "field 'lv_video'");
        // The left title area is found only to take the backClick listener, so no field stores it
        // and unbind skips it.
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
        target.image_right = null;
        target.lv_video = null;
    }
}
