/*
 * Sizes a ListView to the total height of its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.alvatia.leannet.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 工具
 */
public class ListUtils {

	private ListUtils() {
	}

	/**
	 * 把 ListView 的高度设为所有行的高度之和（嵌在 ScrollView 里时用）
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Both specs of 0 are UNSPECIFIED, so each row reports its natural height; each row is
			// inflated fresh, with no recycled view.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three rows of 50 px with 2 px dividers give
		// 154; the list must already have layout params.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
