/*
 * Lists points records as rows of reason, date and signed amount, with row views reused through a
 * ViewHolder in the view tag.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.IntegralEntity;

import java.util.List;

/**
 * 积分明细：每行一条记录的来由、日期和积分
 */
public class IntegralListAdapter extends BaseListAdapter<IntegralEntity.BodyBean.ElementsBean> {


    public IntegralListAdapter(Context context, List<IntegralEntity.BodyBean.ElementsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only when no recycled row is passed in; the three text views are looked up
            // once here.
            convertView = View.inflate(context, R.layout.item_integral, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each call rewrites all three texts because the row may be a reused one.
        IntegralEntity.BodyBean.ElementsBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_date.setText(bean.getCreateDateStr());
        // 正数前加 "+"，如 +5、-2
        viewHolder.tv_integral.setText((bean.getIntegral() > 0 ? "+" : "") + bean.getIntegral());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_integral;
    }
}
