/*
 * Talks to a camera through CameraApi at one fixed cgi-bin base URL, asking RetrofitHelper for a
 * service on every call and passing each result through RxSchedulers.applySchedulers.
 * fetchCamSetting forwards all six arguments to getMStarCam and yields an MStarCamBean, while
 * sendCommand forwards only account and pwd to getConfig and yields a String.
 */
package app.cam.remote;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import base.BaseModel;
import app.camera.api.CameraApi;
import app.camera.mvp2.MStarCamService;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.Observable;

public class CamSettingsRemote extends BaseModel implements MStarCamService {
    @Override
    public Observable<MStarCamBean> fetchCamSetting(String account, String pwd, String server, int gv, int mv, int ch) {
        RetrofitHelper.getInstance();
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class)
                .getMStarCam(account, pwd, server, gv, mv, ch)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> sendCommand(String account, String pwd) {
        RetrofitHelper.getInstance();
        return RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CameraApi.class)
                .getConfig(account, pwd)
                .compose(RxSchedulers.applySchedulers());
    }


    public static CamSettingsRemote create() {
        return new CamSettingsRemote();
    }
}
