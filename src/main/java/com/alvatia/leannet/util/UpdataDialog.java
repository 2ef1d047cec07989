/*
 * Shows either an update offer built from the update info held by App, or a plain notice that the
 * app is current.
 */
package com.alvatia.leannet.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvatia.leannet.app.App;
import com.alvatia.leannet.model.UpdataEntity;

/**
 * 版本更新的对话框
 */
public class UpdataDialog {

	private UpdataDialog() {
	}

	/**
	 * 显示 App.getUpdataEntity() 描述的新版本，确定后用浏览器打开下载地址
	 */
	public static void showUpdataDialog(final Context context) {
		// Read once, when the dialog is built; App's update entity and its body must already be
		// set.
		final UpdataEntity.BodyBean body = App.getInstance().getUpdataEntity().getBody();
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + body.getVersionName())
				.setMessage(body.getDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW on the download URL lets whichever app handles the link
						// fetch the package; the dialog itself downloads nothing.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(body.getDownloadUrl()));
						context.startActivity(intent);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/**
	 * 已是最新版本
	 */
	public static void showNewDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("版本更新")
				.setMessage("当前已是最新版本")
				.setPositiveButton("确定", null)
				.show();
	}
}
