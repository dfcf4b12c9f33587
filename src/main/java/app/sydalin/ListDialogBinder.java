/*
 * Binds the bottom-aligned BLE device list dialog to the manager's shared state. onBind stores the
 * RecyclerView, the "view more" label and a new adapter over manager.scanItems in manager fields.
 * That way onScanResult can refresh the list while the dialog is open. "View more" switches the
 * manager to expanded mode, enlarges the dialog and rescans so every supported device is listed.
 * Closing hides the dialog but keeps manager.listDialog set for ten seconds, until ResetListTask
 * clears it.
 */
package app.sydalin;

import cn.com.arpha.vision.R;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.sydalin.adapter.BleListAdapter;
import app.sydalin.dialog.BindableDialog;

class ListDialogBinder implements BindableDialog.Binder{
    final   SydaLinManager manager;

    @Override
    public void onBind(BindableDialog dialog, View view) {

        manager.bleListView = view.findViewById(R.id.ble_list_rv);
        manager.viewMoreView = view.findViewById(R.id.tv_view_more);
        manager.viewMoreView.setOnClickListener(v -> {
            onViewMoreClick(view, v);

        });
        // The adapter is built over the manager's scanItems list, which onScanResult fills before
        // calling notifyDataSetChanged.
        manager.listAdapter = new BleListAdapter(manager.scanItems, new DeviceClickListener(this));
        manager.bleListView.setLayoutManager(new LinearLayoutManager(manager.activity));
        manager.bleListView.setAdapter(manager.listAdapter);
        ImageView close = view.findViewById(R.id.x_icon);
        close.setOnClickListener((v) -> {
            dismissDialog(dialog, v);
        });
        close.setOnClickListener((v) -> {
            onCloseClick(dialog, v);
        });
        // With cancelling disabled, only the close icon's listener can hide the dialog.
        dialog.setCancelable(false);
    }

    /**
     * Expanding sets collapsed to false, so onScanResult adds every new MAC instead of only the
     * first device. The outer view grows to dp_354 and the inner cv container to dp_340. scanBle2
     * then clears both lists and scans again for up to ten seconds.
     */
    private void onViewMoreClick(View view, View v) {
        Log.d("clicked","onBind: ");
        manager.collapsed = false;
        v.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) manager.getApplication().getResources().getDimension(R.dimen.dp_354);
        view.setLayoutParams(lp);
        RelativeLayout inner = view.findViewById(R.id.cv);
        ViewGroup.LayoutParams lp1 = inner.getLayoutParams();
        lp1.height = (int) manager.getApplication().getResources().getDimension(R.dimen.dp_340);
        inner.setLayoutParams(lp1);
        manager.scanBle2();
    }

    private void onCloseClick(BindableDialog dialog, View v) {
        dialog.doDismiss();
        // For these ten seconds listDialog stays non-null, so showBleListDialog will not reopen
        // the list. After that, ResetListTask nulls the adapter and dialog references.
        manager.handler.postDelayed(new ResetListTask(this), 10000);
    }

    private static void dismissDialog(BindableDialog dialog, View v) {
        dialog.doDismiss();
    }

    ListDialogBinder(SydaLinManager manager) {
        this.manager = manager;
    }
}
