/*
 * Shows a one-button prompt. Callers get a fresh instance from getInstance, chain the setters to
 * store the title, message, button text and listener, and then show it. The stored strings are
 * copied into the views only in onCreate, which Dialog runs on first show, so setters called after
 * that leave the screen unchanged. A confirm tap passes the dialog itself to the listener, and
 * nothing here dismisses it.
 */
package com.alvatia.leannet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 只有一个确定按钮的提示框：标题、内容、确定
 */
public class CustomDialog extends Dialog {

	private TextView tv_title;
	private TextView tv_message;
	private TextView tv_confirm;

	private String titleStr;
	private String messageStr;
	private String confirmStr;
	private onConfirmClickListener onConfirmListener;

	/**
	 * 确定按钮的回调
	 */
	public interface onConfirmClickListener {
		void onConfirmClick(CustomDialog dialog);
	}

	/**
	 * Private, so every instance comes from getInstance, and the DialogStyleTop style is always
	 * applied.
	 */
	private CustomDialog(Context context) {
		super(context, R.style.DialogStyleTop);
	}

	/**
	 * 每次返回一个新的对话框
	 */
	public static CustomDialog getInstance(Context context) {
		return new CustomDialog(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom);
		tv_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_message = (TextView) findViewById(R.id.tv_dialog_message);
		tv_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
		tv_title.setText(titleStr);
		tv_message.setText(messageStr);
		tv_confirm.setText(confirmStr);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so one has to be set before the
				// user can tap confirm.
				onConfirmListener.onConfirmClick(CustomDialog.this);
			}
		});
	}

	public CustomDialog setTitleStr(String titleStr) {
		this.titleStr = titleStr;
		return this;
	}

	public CustomDialog setMessageStr(String messageStr) {
		this.messageStr = messageStr;
		return this;
	}

	public CustomDialog setConfirmStr(String confirmStr) {
		this.confirmStr = confirmStr;
		return this;
	}

	public CustomDialog setOnConfirmListener(onConfirmClickListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
		return this;
	}
}
