/*
 * Renders each news entry as a row with its image, title and creation date. Recycled rows keep
 * their child views in a ViewHolder set as the view tag, so each call only rebinds the data.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.NotifiListEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资讯列表（图文）：每行一张图、标题和日期
 */
public class GraphicAdapter extends BaseListAdapter<NotifiListEntity.BodyBean.ElementsBean> {


    public GraphicAdapter(Context context, List<NotifiListEntity.BodyBean.ElementsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_graphic, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            // The tag was set when this row was first inflated, so a recycled row always carries a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NotifiListEntity.BodyBean.ElementsBean bean = list.get(position);
        viewHolder.tv_title.setText(bean.getName());
        viewHolder.tv_date.setText(bean.getCreateDateStr());
        // Every field is set on each call because a recycled row still shows the previous entry;
        // Picasso cancels its earlier load into the same ImageView.
        Picasso.with(context).load(bean.getImgPath()).placeholder(R.drawable.default_img).into(viewHolder.iv_icon);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_date;
    }
}
