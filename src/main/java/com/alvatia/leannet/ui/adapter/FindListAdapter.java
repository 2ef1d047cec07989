/*
 * Turns each activity entry of the find list into a row with its image, name and date range,
 * reusing recycled rows through a ViewHolder kept in the view tag.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.FindListEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 发现页活动列表：每行活动图、活动名和起止日期
 */
public class FindListAdapter extends BaseListAdapter<FindListEntity.BodyBean.ElementsBean> {


    public FindListAdapter(Context context, List<FindListEntity.BodyBean.ElementsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row can be reused, so a row is inflated and its three child
        // views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_find_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FindListEntity.BodyBean.ElementsBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getOaName());
        // The two date strings are joined by " 至 ", so a row reads start date, separator, end
        // date.
        viewHolder.tv_date.setText(bean.getStartDateStr() + " 至 " + bean.getEndDateStr());
        // Picasso shows default_img until the image arrives and drops any earlier request made for
        // this recycled ImageView.
        Picasso.with(context).load(bean.getImgPath()).placeholder(R.drawable.default_img).into(viewHolder.iv_icon);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_date;
    }
}
