package app.camera.mvp2;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import album.AlbumState;
import mvp.BasePresenter;

/**
 * Narrower counterpart of CalveRelPresenter: same mode, start and showAlbum calls, but no
 * openAlbum.
 */
public abstract class CalveRelPresenterLite extends BasePresenter<MStarCamServiceLite, CameraDeviceViewLite, CalveRelFile> {
  public abstract void setMode(int i);

  public abstract void start();

  public abstract void showAlbum(FragmentManager fragmentManager, AlbumState state);
}
