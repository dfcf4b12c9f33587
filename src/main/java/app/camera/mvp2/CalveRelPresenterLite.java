package app.camera.mvp2;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import album.AlbumState;
import mvp.BasePresenter;

/**
 * Narrower counterpart of CalveRelPresenter: same paging, refresh and download calls, but no
 * delete.
 */
public abstract class CalveRelPresenterLite extends BasePresenter<MStarCamServiceLite, CameraDeviceViewLite, CalveRelFile> {
  public abstract void loadMore(int i);

  public abstract void refresh();

  public abstract void exportSelected(FragmentManager fragmentManager, AlbumState state);

  public abstract void publishList();

  public abstract void onStop();
}
