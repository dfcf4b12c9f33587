/*
 * An alert dialog with an optional title, content text, up to two buttons and a divider that shows
 * only when both buttons do. Instances come from create. A show method stores cancelable and the
 * single-button flag on the receiver, but the texts, title color and listeners on the dialog
 * argument, so callers pass the receiver itself to have all settings apply together. onCreate
 * binds the views on the first show, and onStart applies every setting on each show through
 * refreshViews.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.arpha.vision.R;

import app.util.ResUtils;

public class XAlertDialog extends Dialog {

    /**
     * Only ever set to true. Once a single-button show has run, later shows of the same instance
     * keep the cancel button hidden.
     */
    private boolean hideCancel;
    private boolean hideConfirm;

    private boolean cancelable;

    private Activity activity;
    private String titleText;
    private int titleColor;
    private String contentText;

    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private View dividerLine;

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    /**
     * The dialog that a show method was given. The buttons dismiss this one.
     */
    private XAlertDialog dialog;

    private XAlertDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Rebuilds all view state from the fields, so it can run on every show.
     */
    private void refreshViews() {
        // A value of 0 means no title color was set, so the layout's own color is kept.
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        if (titleText == null || "".equals(titleText)) {
            titleView.setVisibility(View.GONE);
            // The chained assignment puts dp_70 into the layout params and into height, and
            // setHeight then applies it as well.
            int height = contentView.getLayoutParams().height =
                    activity.getResources().getDimensionPixelOffset(R.dimen.dp_70);
            contentView.setHeight(height);
            // The top padding is replaced by the bottom padding, so without a title the text gets
            // equal space above and below.
            contentView.setPadding(contentView.getPaddingStart(), contentView.getPaddingBottom(), contentView.getPaddingEnd(), contentView.getPaddingBottom());
        } else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if (contentText != null) {
            contentView.setText(contentText);
        }
        String cancel = activity.getResources().getString(R.string.album_cancel);
        String confirm = activity.getResources().getString(R.string.cam_album_confirm);
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (hideConfirm) {
            confirmButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
        // The divider is hidden when either button is hidden and shown only when both are visible.
        if (!hideConfirm && !hideCancel) {
            dividerLine.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on each refresh. Setting a click listener replaces the
        // previous one.
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));

    }

    /**
     * With no cancel listener set, the button does nothing and the dialog stays open. The same
     * holds for confirm.
     */
    private void onCancelClicked(View v) {
        if (cancelListener != null) {
            cancelListener.onCancel();
            dialog.dismiss();
        }
    }

    private void onConfirmClicked(View v) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
            dialog.dismiss();
        }
    }

    /**
     * Resolves both ids through ResUtils and hides the cancel button.
     */
    public void showSingleButtonById(XAlertDialog dialog, boolean cancelable, int titleId, int contentId, ConfirmListener l) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        this.hideCancel = true;
        dialog.setTitleText(ResUtils.getString2(titleId));
        dialog.setContentText(ResUtils.getString2(contentId));
        dialog.setConfirmListener(l);
        dialog.show();
    }

    public void showSingleButton(XAlertDialog dialog, boolean cancelable, String titleText, String contentText, ConfirmListener l) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        this.hideCancel = true;
        dialog.setTitleText(titleText);
        dialog.setContentText(contentText);
        dialog.setConfirmListener(l);
        dialog.show();
    }

    public void showTwoButtonsById(XAlertDialog dialog, boolean cancelable, int titleId, int contentId,
                                   CancelListener cl, ConfirmListener l) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        dialog.setTitleText(ResUtils.getString2(titleId));
        dialog.setContentText(ResUtils.getString2(contentId));
        dialog.setCancelListener(cl);
        dialog.setConfirmListener(l);
        dialog.show();
    }

    public void showTwoButtons(XAlertDialog dialog, boolean cancelable, String titleText, String contentText,
                               CancelListener cl, ConfirmListener l) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        dialog.setTitleText(titleText);
        dialog.setContentText(contentText);
        dialog.setCancelListener(cl);
        dialog.setConfirmListener(l);
        dialog.show();
    }

    /**
     * titleColor is a color resource id here and is turned into a color value before it is stored.
     */
    public void showTwoButtonsWithColor(XAlertDialog dialog, boolean cancelable, int titleId, int contentId,
                                        int titleColor, CancelListener cl, ConfirmListener l) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        dialog.setTitleText(ResUtils.getString2(titleId));
        dialog.setTitleColor(ResUtils.getColor2(titleColor));
        dialog.setContentText(ResUtils.getString2(contentId));
        dialog.setCancelListener(cl);
        dialog.setConfirmListener(l);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_x_alert);
        // Dialog.onCreate runs only on the first show. onStart applies cancelable, text and
        // listeners again on every later show.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        titleView = findViewById(R.id.tv_x_dialog_title);
        contentView = findViewById(R.id.tv_x_dialog_content);
        cancelButton = findViewById(R.id.btn_x_dialog_cancel);
        confirmButton = findViewById(R.id.btn_x_dialog_confirm);
        dividerLine = findViewById(R.id.v_x_dialog_line);
        refreshViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        refreshViews();
    }

    /**
     * These setters are private, so texts, color and listeners can only be set through the show
     * methods.
     */
    private void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    private void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    private void setContentText(String contentText) {
        this.contentText = contentText;
    }

    private void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The constructor is private, so this is the only way to get an instance, always with the
     * XAlertDialog style.
     */
    public static XAlertDialog create(Activity activity) {
        return new XAlertDialog(activity, R.style.XAlertDialog);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
