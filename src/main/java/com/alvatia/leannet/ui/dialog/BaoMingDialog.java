/*
 * Shows a centred dialog built from a layout with a title, a share button and a close icon.
 * showDialog(title) sets the title text before each show, so one instance can be reused with
 * different titles. The constructor wires both controls to this object's onClick. Tapping share
 * forwards to the callback set by setDialogCallback and leaves the dialog open; tapping the close
 * icon dismisses it.
 */
package com.alvatia.leannet.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.leannet.R;

public class BaoMingDialog implements View.OnClickListener {

    View inflate;
    AlertDialog dialog;
    ImageView iv_close;
    TextView tv_share, tv_title;
    Dialogcallback dialogcallback;
    Context context;

    public BaoMingDialog(Context context) {
        this.context = context;
        inflate = View.inflate(this.context, R.layout.dialog_to_share, null);

        dialog = new AlertDialog.Builder(this.context, R.style.DialogStyleTop).create();

        Window window = dialog.getWindow();
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);

        iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_share = (TextView) inflate.findViewById(R.id.tv_share);

        iv_close.setOnClickListener(this);
        tv_share.setOnClickListener(this);


        dialog.setView(inflate);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void showDialog(String title) {
        // The title is replaced on every call, so the previous title does not carry over.
        tv_title.setText(title);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_share) {
            // The dialog stays open here; the callback owner decides whether to call
            // dismissDialog.
            dialogcallback.toShare();
        } else if (v == iv_close) {
            dialog.dismiss();
        }
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        void toShare();
    }

}
