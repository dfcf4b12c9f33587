/*
 * Builds a Retrofit XML service for the camera at a fixed base address and wraps each camera query
 * as an RxJava Observable, composed with RxSchedulers.applySchedulers(). Each of the three query
 * methods builds a new service on every call and passes its int arguments straight to the matching
 * CameraApi method. create() is a plain factory that returns a new repository.
 */
package net.ixvenex;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;

import io.reactivex.Observable;

import base.BaseModel;
import app.camera.api.CameraApi;
import app.camera.mvp.CameraModel;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

public class CamRemoteRepository extends BaseModel implements CameraModel {

    @Override
    public Observable<CamListCmdBean> queryFileList(int cmd, int par, int time) {
        // The base address is repeated as a literal in all three methods, so changing the camera
        // address means editing each of them.
        return RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamListPar(cmd, par, time)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<NovaCamGetBean> queryCamSettings(int cmd, int str) {
        return RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getNovaCamGet(cmd, str)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> queryCamList(int cmd, int par) {
        return RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamList(cmd, par)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CamRemoteRepository create() {
        return new CamRemoteRepository();
    }
}
