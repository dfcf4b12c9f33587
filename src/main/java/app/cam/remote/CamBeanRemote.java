/*
 * Loads camera settings as an Observable of MStarCamBean. fetchCamSetting gets a CameraApi service
 * from RetrofitHelper.createXmlService at a fixed cgi-bin base URL, hands its six arguments
 * unchanged to getMStarCam, and wraps the result with RxSchedulers.applySchedulers. create returns
 * a new instance.
 */
package app.cam.remote;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import base.BaseModel;
import app.camera.api.CameraApi;
import app.camera.mvp2.MStarCamServiceLite;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.Observable;

public class CamBeanRemote extends BaseModel implements MStarCamServiceLite {
    @Override
    public Observable<MStarCamBean> fetchCamSetting(String account, String pwd, String server, int gv, int mv, int ch) {
        RetrofitHelper.getInstance();
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class)
                .getMStarCam(account, pwd, server, gv, mv, ch)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CamBeanRemote create() {
        return new CamBeanRemote();
    }
}
