package app.sydalin.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.kongzue.dialog.util.BaseDialog;

/**
 * A dialog showing one layout, handed to a Binder right after inflation so the caller can look up
 * its views and set their listeners. isShow stays true until the dialog is dismissed.
 */
public class BindableDialog {

    public interface Binder {
        void onBind(BindableDialog dialog, View view);
    }

    public boolean isShow;
    private final AppCompatDialog dialog;
    private final View contentView;

    private BindableDialog(AppCompatActivity activity, int layoutId, Binder binder) {
        dialog = new AppCompatDialog(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout sits in a RelativeLayout box, whose layout params setCustomLayoutParams takes.
        RelativeLayout box = new RelativeLayout(activity);
        contentView = LayoutInflater.from(activity).inflate(layoutId, box, false);
        box.addView(contentView);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> isShow = false);
        binder.onBind(this, contentView);
    }

    public static BindableDialog show(AppCompatActivity activity, int layoutId, Binder binder) {
        BindableDialog bindableDialog = new BindableDialog(activity, layoutId, binder);
        bindableDialog.dialog.show();
        bindableDialog.isShow = true;
        return bindableDialog;
    }

    /**
     * BOTTOM and TOP pin the dialog, full width, to that edge of the screen; anything else
     * centres it.
     */
    public void setAlign(BaseDialog.ALIGN align) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (align == BaseDialog.ALIGN.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        } else if (align == BaseDialog.ALIGN.TOP) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.CENTER);
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCustomLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        contentView.setLayoutParams(layoutParams);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
