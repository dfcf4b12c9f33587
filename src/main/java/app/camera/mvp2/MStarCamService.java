package app.camera.mvp2;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

/**
 * Camera service contract; both calls return Observable streams, of MStarCamBean or String.
 */
public interface MStarCamService {
  Observable<MStarCamBean> fetchCamSetting(String str, String str2, String str3, int i, int i2, int i3);

  Observable<String> sendCommand(String str, String str2);
}
