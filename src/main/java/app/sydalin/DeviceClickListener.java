/*
 * Handles a tap on a device row in the BLE list dialog. It stops the running scan, closes and
 * forgets the list dialog, shows a connecting progress dialog, and hands the tapped device's MAC
 * address to the manager's connectDevice through the shared RxBleClient.
 */
package app.sydalin;

import cn.com.arpha.vision.R;

import android.annotation.SuppressLint;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.ld.ble_wifi_util.bean.BleScanItem;
import com.polidea.rxandroidble2.RxBleDevice;

import app.sydalin.adapter.BleListAdapter;

class DeviceClickListener implements BleListAdapter.OnItemClickListener {
  final  ListDialogBinder binder;

  @SuppressLint("CheckResult")
  @Override
  public void onItemClick(BleScanItem item) {

    // Restoring collapsed mode means the next scan shows a single device again.
    binder.manager.collapsed = true;
    binder.manager.scanSubscription.dispose();
    if (binder.manager.listDialog != null){
      binder.manager.listDialog.doDismiss();
      // Clearing the reference lets showBleListDialog open a fresh list dialog on a later scan.
      binder.manager.listDialog = null;
    }
    SYSDiaLogUtils.showProgressDialog(binder.manager.activity, SYSDiaLogUtils.SYSDiaLogType.IosType,
            binder.manager.activity.getResources().getString(R.string.main_connecting));

    RxBleDevice rxBleDevice = binder.manager.bleClient.getBleDevice(item.getBleMac());

    binder.manager.connectDevice(rxBleDevice);

  }

  DeviceClickListener(ListDialogBinder binder) {
    this.binder = binder;
  }
}
