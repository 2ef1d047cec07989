/*
 * Draws course or album entries as rows of image and name, reusing rows through a ViewHolder in
 * the view tag. The isZhuangji flag is only stored and returned here; getView draws both kinds the
 * same way.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.VideoAlbumEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 课程或专辑列表：每行一张图和名称。isZhuangji 记下这一列表是专辑（true）还是课程（false），
 * 点击时调用方据此决定打开专辑详情还是播放课程
 */
public class VideoAlbumListAdapter extends BaseListAdapter<VideoAlbumEntity.BodyBean.ElementsBean> {

    /**
     * Stays false until setZhuangji is called, so a new adapter counts as the course list.
     */
    private boolean isZhuangji = false;

    public VideoAlbumListAdapter(Context context, List<VideoAlbumEntity.BodyBean.ElementsBean> list) {
        super(context, list);
    }

    public boolean isZhuangji() {
        return isZhuangji;
    }

    public void setZhuangji(boolean zhuangji) {
        isZhuangji = zhuangji;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only when there is no recycled row; the image and name views are found once
            // and cached.
            convertView = View.inflate(context, R.layout.item_video_album, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoAlbumEntity.BodyBean.ElementsBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getName());
        // Picasso shows default_img while loading and replaces any pending load for this reused
        // ImageView.
        Picasso.with(context).load(bean.getCmgpath()).placeholder(R.drawable.default_img).into(viewHolder.iv_icon);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
