package app.camera.mvp2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import album.AlbumState;
import mvp.BasePresenter;

/**
 * Abstract presenter typed to MStarCamService, CameraDeviceView and CalveRelFile; subclasses supply
 * mode, start and album handling.
 */
public abstract class CalveRelPresenter extends BasePresenter<MStarCamService, CameraDeviceView, CalveRelFile> {
  public abstract void setMode(int i);

  public abstract void start();

  public abstract void showAlbum(FragmentManager fragmentManager,AlbumState state);

  public abstract void openAlbum(AlbumState state, Activity activity);
}
