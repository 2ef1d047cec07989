/*
 * Shows a video's title, description, author résumé and author photo in views bound by initWidget.
 * setData must therefore be called after initWidget, while the fields are non-null.
 */
package com.alvatia.leannet.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvatia.leannet.R;
import com.alvatia.leannet.model.VideoDetailEntity;
import com.alvatia.leannet.ui.base.BaseFragment;
import com.alvatia.leannet.ui.view.CircleImageView;
import com.squareup.picasso.Picasso;

public class VideoProfileFragment extends BaseFragment {

	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.tv_content)
	TextView tv_content;
	@Bind(R.id.iv_icon)
	CircleImageView iv_icon;
	@Bind(R.id.tv_teacher_content)
	TextView tv_teacher_content;

	@Override
	public int getViewId() {
		return R.layout.frag_video_profile;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
	}

	/**
	 * The description gets a fixed label prefix; the photo loads only when getAuthorCapture is
	 * non-empty, with tou_xiang_white shown while loading and on failure, so an empty value leaves
	 * iv_icon unchanged.
	 */
	public void setData(VideoDetailEntity.BodyBean data) {
		tv_title.setText(data.getName());
			tv_content.setText("简介："+data.getDescriptionStr());
			tv_teacher_content.setText(data.getAuthorResumeStr());
			if(!TextUtils.isEmpty(data.getAuthorCapture()))
				Picasso.with(getActivity()).load(data.getAuthorCapture())
					.placeholder(R.drawable.tou_xiang_white)
					.error(R.drawable.tou_xiang_white).into(iv_icon);
	}
}
