/*
 * Shows queued dialogs one at a time through a lazily built singleton. onDialogClosed clears the
 * showing flag and shows the next request taken from a concurrent queue.
 */
package ui.dialog;

import cn.com.jalnenor.lddialog.LDDialog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DialogQueue {

    private volatile boolean showing = false;
    private ConcurrentLinkedQueue<DialogRequest> queue = new ConcurrentLinkedQueue<>();

    private synchronized void showNext() {
        DialogRequest request = queue.poll();
        // An empty queue shows nothing. A request without a builder is removed but not shown.
        if (request == null)
            return;
        LDDialog.LDDialogBuilder dialog = request.getDialog();
        if (dialog != null) {
            showing = true;
            dialog.show();
        }
    }

    public synchronized void onDialogClosed() {
        showing = false;
        showNext();
    }

    private DialogQueue() {
    }

    public static DialogQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static DialogQueue INSTANCE = new DialogQueue();
    }
}
