package app.camera.mvp2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import album.AlbumState;
import mvp.BasePresenter;

/**
 * Abstract presenter typed to MStarCamService, CameraDeviceView and CalveRelFile; subclasses supply
 * paging, refresh, download and delete of the MStar photo tab.
 */
public abstract class CalveRelPresenter extends BasePresenter<MStarCamService, CameraDeviceView, CalveRelFile> {
  public abstract void loadMore(int i);

  public abstract void refresh();

  public abstract void exportSelected(FragmentManager fragmentManager,AlbumState state);

  public abstract void deleteItems(AlbumState state, Activity activity);

  public abstract void publishList();

  public abstract void onStop();
}
