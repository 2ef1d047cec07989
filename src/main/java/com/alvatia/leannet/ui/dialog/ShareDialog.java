/*
 * Shows a share-target picker pinned near the top of the screen with four target buttons and a
 * cancel button, all routed to onClick. Each click first dismisses the dialog and then calls the
 * matching method of the callback set by setDialogCallback. Cancel matches no branch, so it only
 * dismisses.
 */
package com.alvatia.leannet.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.leannet.R;

public class ShareDialog implements View.OnClickListener {

    View inflate;
    AlertDialog dialog;
    TextView tv_weixin_person, tv_weixin, tv_qq, tv_sina, tv_cancel;
    Dialogcallback dialogcallback;
    Context context;

    public ShareDialog(Context context) {
        this.context = context;
        inflate = View.inflate(this.context, R.layout.dialog_share, null);

        dialog = new AlertDialog.Builder(this.context, R.style.DialogStyleTop).create();

        Window window = dialog.getWindow();
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP gravity, y is a pixel offset down from the top edge, so the dialog sits 300 px
        // below it.
        lp.y = 300;
        window.setAttributes(lp);

        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialog_style);

        tv_weixin_person = (TextView) inflate.findViewById(R.id.tv_weixin_person);
        tv_weixin = (TextView) inflate.findViewById(R.id.tv_weixin);
        tv_qq = (TextView) inflate.findViewById(R.id.tv_qq);
        tv_sina = (TextView) inflate.findViewById(R.id.tv_sina);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_weixin_person.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_sina.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


        dialog.setView(inflate);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs for every click, including cancel and any target, before the callback is
        // dispatched.
        dialog.dismiss();
        if (v == tv_weixin) {
            dialogcallback.weixin();
        } else if (v == tv_qq) {
            dialogcallback.qq();
        } else if (v == tv_sina) {
            dialogcallback.sina();
        }else  if (v == tv_weixin_person) {
            dialogcallback.weixinperson();
        }
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        void weixin();
        void weixinperson();
        void qq();
        void sina();
    }

}
