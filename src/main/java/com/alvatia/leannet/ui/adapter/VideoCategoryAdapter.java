/*
 * Renders each video category as an item with its image and name, reusing items through a
 * ViewHolder kept in the view tag; the same item layout serves any list or grid the adapter is
 * attached to.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.VideoCategoryEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 视频分类：每项一张分类图和分类名（列表和网格共用）
 */
public class VideoCategoryAdapter extends BaseListAdapter<VideoCategoryEntity.BodyBean> {


    public VideoCategoryAdapter(Context context, List<VideoCategoryEntity.BodyBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A fresh item is inflated only when nothing is passed in for reuse.
            convertView = View.inflate(context, R.layout.item_video_category, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoCategoryEntity.BodyBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getCTypeName());
        // Both name and image are reset on each call, so a reused item never keeps another
        // category's picture; default_img shows until Picasso loads.
        Picasso.with(context).load(bean.getTypeImgPath()).placeholder(R.drawable.default_img).into(viewHolder.iv_icon);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
