package app.camera.mvp2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import album.AlbumState;
import mvp.BasePresenter;

/**
 * Same abstract calls as CalveRelPresenter, but typed to the Alt service and view interfaces.
 */
public abstract class CalveRelPresenterAlt extends BasePresenter<MStarCamServiceAlt, CameraDeviceViewAlt, CalveRelFile> {
  public abstract void setMode(int i);

  public abstract void start();

  public abstract void showAlbum(FragmentManager fragmentManager,AlbumState state);

  public abstract void openAlbum(AlbumState state, Activity activity);
}
