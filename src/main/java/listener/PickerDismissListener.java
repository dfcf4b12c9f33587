package listener;

/**
 * Hears a PickerDialog open (onShow), be cancelled without a choice (onCancel) and close
 * (onDismiss, after either a choice or a cancel).
 */
public interface PickerDismissListener {
    default void onShow() {
    }

    default void onCancel() {
    }

    void onDismiss();
}
