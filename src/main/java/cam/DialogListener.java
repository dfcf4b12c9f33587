/*
 * Implements LoadingDialog.Callback and only stores the CamFragment given to its constructor.
 */
package cam;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;

import app.dialog.LoadingDialog;

public final class DialogListener implements LoadingDialog.Callback {

    public final CamFragment fragment;

    public DialogListener(CamFragment fragment) {
        this.fragment = fragment;
    }


}
