package app.camera.mvp2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import album.AlbumState;
import mvp.BasePresenter;

/**
 * The MStar video tab's paging, load, download and delete, typed to the Alt service and view interfaces.
 */
public abstract class CalveRelPresenterAlt<M extends MStarCamServiceAlt, V extends CameraDeviceViewAlt<MstarCameraDevice>> extends BasePresenter<M, V, CalveRelFile> {
  public abstract void loadPage(int i);

  public abstract void load();

  public abstract void downloadSelected(FragmentManager fragmentManager,AlbumState state);

  public abstract void startDelete(AlbumState state, Activity activity);

  public abstract void showDevices();
}
