/*
 * Service contract with only the settings fetch, which returns an Observable of MStarCamBean; it
 * has no command call.
 */
package app.camera.mvp2;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MStarCamServiceLite {
  Observable<MStarCamBean> fetchCamSetting(String str, String str2, String str3, int i, int i2, int i3);

}
