// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) OnDialogButtonClickListener: not served by any registry.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** A dialog button press; returning true keeps the dialog open. */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
