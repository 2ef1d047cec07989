/*
 * Shows a wait dialog with a transparent background and a custom layout, whose hint text comes
 * from either a string or a string resource id.
 */
package com.alvatia.leannet.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.leannet.R;

/**
 * {@link AlertDialog}工厂
 * 
 */
public class DialogFactory {

	private DialogFactory() {
	}

	public static AlertDialog showWaitDailog(Context c, Object str){
		AlertDialog ad = new AlertDialog.Builder(c).create();
		// The dialog is shown before setContentView, because an AlertDialog builds its own content
		// on show, and that content would replace the layout set here.
		ad.show();
		Window window = ad.getWindow();
		window.getDecorView().setBackgroundColor(c.getResources().getColor(R.color.transparent));
		window.setContentView(R.layout.ing_show);
		setText((TextView) getView(window,R.id.show_hint),str);
		return ad;
	}
	
	// 参数可以是文字，也可以是字符串资源id
	private static void setText(TextView tv,Object strOrId){
		// Any other type leaves the text unchanged, and a null argument throws at getClass.
		if(strOrId instanceof CharSequence)
			tv.setText((CharSequence)strOrId);
		else if (strOrId.getClass() == Integer.class)
			tv.setText((Integer)strOrId);
	}

	private static <T extends View>T getView(Window parent,int viewId){
		return (T) parent.findViewById(viewId);
	}
}
