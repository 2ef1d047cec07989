package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.HomeEntity;

import java.util.List;

/**
 * 首页最新资讯：每行标题和日期
 */
public class HomeNotifiAdapter extends BaseAdapter {

    private Context context;
    private List<HomeEntity.BodyBean> list;

    public HomeNotifiAdapter(Context context, List<HomeEntity.BodyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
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
        viewHolder.tv_date.setText(bean.getCreateDateStr());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_date;
    }
}
