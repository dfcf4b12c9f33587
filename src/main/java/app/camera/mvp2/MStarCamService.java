package app.camera.mvp2;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.n_2;

/**
 * Camera service contract; both calls return n_2 streams, of MStarCamBean or String.
 */
public interface MStarCamService {
  n_2<MStarCamBean> fetchCamSetting(String str, String str2, String str3, int i, int i2, int i3);

  n_2<String> sendCommand(String str, String str2);
}
