// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) CustomDialog: not served by any registry.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kongzue.dialog.util.BaseDialog;

/** A dialog showing a layout; onBind receives the dialog and the inflated view. */
public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        Dialog platformDialog = new Dialog(context);
        platformDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        platformDialog.setContentView(view);
        customDialog.showDialog(platformDialog);
        if (onBindView != null) {
            onBindView.onBind(customDialog, view);
        }
        return customDialog;
    }

    public CustomDialog setAlign(ALIGN align) {
        int gravity = align == ALIGN.BOTTOM ? Gravity.BOTTOM : align == ALIGN.TOP ? Gravity.TOP : Gravity.CENTER;
        dialog.getWindow().setGravity(gravity);
        return this;
    }

    public CustomDialog setCustomLayoutParams(ViewGroup.LayoutParams params) {
        dialog.getWindow().setLayout(params.width, params.height);
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
