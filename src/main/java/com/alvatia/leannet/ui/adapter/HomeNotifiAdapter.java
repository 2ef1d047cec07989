/*
 * Shows the latest news on the home page as text-only rows of title and creation date, reusing
 * rows through a ViewHolder stored in the view tag.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.HomeEntity;

import java.util.List;

/**
 * 首页最新资讯：每行标题和日期
 */
public class HomeNotifiAdapter extends BaseListAdapter<HomeEntity.BodyBean> {


    public HomeNotifiAdapter(Context context, List<HomeEntity.BodyBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when the list view has none to recycle; its two text
            // views are found once and cached.
            convertView = View.inflate(context, R.layout.item_home_notifi, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeEntity.BodyBean bean = list.get(position);
        viewHolder.tv_title.setText(bean.getName());
        // Both texts are set every time, since a reused row still holds another entry's values.
        viewHolder.tv_date.setText(bean.getCreateDateStr());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_date;
    }
}
