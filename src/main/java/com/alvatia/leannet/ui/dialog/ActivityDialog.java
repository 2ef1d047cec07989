/*
 * Shows a full-width, centred sign-up dialog with name and mobile fields, checks the input when
 * confirm is tapped, and passes valid values to a callback the caller supplies. The constructor
 * inflates the layout, sets up the window and routes both buttons to this object's onClick.
 * setDialogCallback must be called before confirm is pressed with valid input, because onClick
 * calls the callback directly. A successful enroll does not close the dialog; the caller closes it
 * with dismissDialog.
 */
package com.alvatia.leannet.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.leannet.R;
import com.alvatia.leannet.util.MobileUtil;
import com.alvatia.leannet.util.ToastUtil;

public class ActivityDialog implements View.OnClickListener {

    View inflate;
    AlertDialog dialog;
    EditText ed_name, ed_mobile;
    TextView tv_confirm, tv_cancel;
    Dialogcallback dialogcallback;
    Context context;

    public ActivityDialog(Context context) {
        this.context = context;
        inflate = View.inflate(this.context, R.layout.dialog_join, null);

        dialog = new AlertDialog.Builder(this.context, R.style.DialogStyleTop).create();

        Window window = dialog.getWindow();
        // Width is the screen width in pixels and height wraps the content.
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);

        ed_name = (EditText) inflate.findViewById(R.id.ed_name);
        ed_mobile = (EditText) inflate.findViewById(R.id.ed_mobile);
        tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


        dialog.setView(inflate);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity against the stored buttons.
        if (v == tv_confirm) {
            // Trimming makes input of only whitespace count as empty.
            String name = ed_name.getText().toString().trim();
            String mobile = ed_mobile.getText().toString().trim();

            // Checks run in order (name, then empty mobile, then format), and only the first
            // failure shows a toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toast(context, "姓名不许为空!");
            } else if (TextUtils.isEmpty(mobile)) {
                ToastUtil.toast(context, "手机号不许为空!");
            } else if (mobile.length() == 11 && MobileUtil.isMobileNO(mobile)) {
                dialogcallback.enroll(name, mobile);
            } else {
                ToastUtil.toast(context, "手机号格式不正确!");
            }
        } else if (v == tv_cancel) {
            dialog.dismiss();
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
        void enroll(String name, String mobile);
    }

}
