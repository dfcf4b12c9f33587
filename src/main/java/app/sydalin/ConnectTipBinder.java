/*
 * Binds the dialog that offers to reconnect to a previously used device. It fills in the scanned
 * device's name and wires the two buttons. Cancel wipes the cached credentials through the manager
 * and closes the dialog. Confirm reloads the cached SSID and password into the manager and starts
 * connectSavedWifi. It then closes the dialog and shows a connecting progress dialog, which
 * connectTargetWifi dismisses when the Wi-Fi attempt ends.
 */
package app.sydalin;

import cn.com.arpha.vision.R;

import android.view.View;
import android.widget.TextView;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.sydalin.dialog.BindableDialog;

class ConnectTipBinder implements BindableDialog.Binder{
  final   ScanResult scanResult;
  final   SydaLinManager manager;

  @Override
  public void onBind(BindableDialog dialog, View view) {
    view.setPadding(10,10,10,10);
    TextView view1 = view.findViewById(R.id.tv_ble_name);
    view1.setText(scanResult.getBleDevice().getName());


    TextView cancel = view.findViewById(R.id.tv_cancel);
    cancel.setOnClickListener((view1x) -> {
      onCancelClick(dialog, view1x);
    });
    TextView confirm = view.findViewById(R.id.tv_confirm);
    confirm.setOnClickListener((view1x) -> {
      onConfirmClick(dialog, view1x);
    });
  }

  private void onCancelClick(BindableDialog dialog, View view) {
    manager.clearSydaLinCache();
    dialog.doDismiss();


  }

  private void onConfirmClick(BindableDialog dialog, View view) {
    // Both values fall back to an empty string when the cache holds nothing, so an empty SSID and
    // password would be passed on to the connection attempt.
    manager.ssid = manager.cache.getString("ssid_cache","");
    manager.psk = manager.cache.getString("pwd_cache","");
    manager.connectSavedWifi();

    dialog.doDismiss();
    SYSDiaLogUtils.showProgressDialog(manager.activity, SYSDiaLogUtils.SYSDiaLogType.IosType,
            manager.activity.getResources().getString(R.string.main_connecting));
  }

  ConnectTipBinder(SydaLinManager manager, ScanResult scanResult) {
    this.manager = manager;
    this.scanResult = scanResult;
  }
}
