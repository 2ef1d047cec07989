/*
 * Fragment that inflates frag_video_related and passes the parent view to findView, adding no
 * behaviour of its own.
 */
package com.alvatia.leannet.ui.fragment;

import android.view.View;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseFragment;

public class VideoRelatedFragment extends BaseFragment {

	@Override
	public int getViewId() {
		return R.layout.frag_video_related;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
	}

}
