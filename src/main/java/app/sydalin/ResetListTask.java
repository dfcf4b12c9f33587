/*
 * Clears the manager's list adapter and dialog references, so showBleListDialog can open a new
 * list dialog.
 */
package app.sydalin;

class ResetListTask implements Runnable{
    final   ListDialogBinder binder;

    @Override
    public void run() {
        binder.manager.listAdapter = null;
        binder.manager.listDialog = null;
    }

    ResetListTask(ListDialogBinder binder) {
        this.binder = binder;
    }
}
