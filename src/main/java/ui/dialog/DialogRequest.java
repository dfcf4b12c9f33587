/*
 * Carries one dialog builder, which DialogQueue shows when it polls the request.
 */
package ui.dialog;

import cn.com.jalnenor.lddialog.LDDialog;

public class DialogRequest {
    private LDDialog.LDDialogBuilder dialog;

    public LDDialog.LDDialogBuilder getDialog() {
        return dialog;
    }

}
