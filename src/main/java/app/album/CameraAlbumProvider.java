/*
 * Implements CamListApi with two independent calls: getNames reads the album_title string array on
 * each call, and getCamList requests a page of the camera's file list.
 */
package app.album;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import app.camera.api.CameraApi;
import app.camera.api2.CamListApi;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.Observable;

public class CameraAlbumProvider implements CamListApi {


    public static CameraAlbumProvider create() {
        return new CameraAlbumProvider();
    }

    @Override
    public String[] getNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }

    @Override
    public Observable<CamListCmdBean> getCamList(int camListIndex, int camListCount, int cmd) {

        // Every call builds the XML service for a fixed camera host. It passes index, count and
        // cmd unchanged to getCamListPar and attaches the shared schedulers from RxSchedulers.
        return RetrofitHelper.getInstance().createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamListPar(camListIndex, camListCount, cmd)
                .compose(RxSchedulers.applySchedulers());
    }


}
