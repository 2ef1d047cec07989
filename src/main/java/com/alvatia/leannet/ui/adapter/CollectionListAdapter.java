/*
 * Fills the collection list with rows of a course image and name, and in edit mode shows a check
 * box on each row. Selection lives in a map from row number to boolean that starts with every
 * current row false and is updated when a box is clicked; callers read it through the static
 * getter.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.MineCollectionEntity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：每行课程图和名称；编辑状态（isCheck）下每行前有一个选择框，
 * 各行是否选中记在 isSelected（行号 -> 是否选中）里
 */
public class CollectionListAdapter extends BaseListAdapter<MineCollectionEntity.BodyBean.ElementsBean> {

    /**
     * Static, so all instances share it: each new adapter replaces the map, and getIsSelected
     * returns the latest one.
     */
    private static Map<Integer, Boolean> isSelected;
    private boolean isCheck;

    public CollectionListAdapter(Context context, List<MineCollectionEntity.BodyBean.ElementsBean> list, boolean isCheck) {
        super(context, list);
        this.isCheck = isCheck;
        isSelected = new HashMap<Integer, Boolean>();
        clearSelection();
    }

    /**
     * 列表的每一行都设为未选中
     */
    public void clearSelection() {
        // Only positions 0 to list.size()-1 that exist now get an entry; rows added to the list
        // later have none until this runs again.
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * 是否显示选择框
     */
    public void setIsCheck(boolean isCheck) {
        // Only changes what getView draws next; rows already on screen change once the list is
        // redrawn.
        this.isCheck = isCheck;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mine_collection, null);
            viewHolder = new ViewHolder();
            viewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MineCollectionEntity.BodyBean.ElementsBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getName());
        Picasso.with(context).load(bean.getCmgpath()).placeholder(R.drawable.default_img).into(viewHolder.iv_icon);
        viewHolder.cb_check.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        // The check state comes from the map on every call, since a recycled row still shows the
        // previous row's box.
        viewHolder.cb_check.setChecked(isSelected.get(position));
        // 复用的行每次重设监听，记下的是当前行号
        viewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box after the click has toggled it, so the map gets the new state.
                isSelected.put(position, viewHolder.cb_check.isChecked());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CheckBox cb_check;
        ImageView iv_icon;
        TextView tv_name;
    }
}
