/*
 * Singleton model behind the GS file screens. Each call asks RetrofitHelper for a service on the
 * camera's cgi-bin base and returns one request as an Observable, which applySchedulers moves onto
 * the main thread for delivery. Listings come back as GsCamBean and commands as plain reply text.
 */
package repository;

import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;

import app.camera.api.CameraApi;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.Observable;

import videolist.VideoListModel;

/**
 * The GS camera's file listing and file commands over Config.cgi at 192.168.1.1; replies arrive
 * on the main thread.
 */
public class VideoListRepository implements VideoListModel {
    private static final String GS_HOST = "http://192.168.1.1/cgi-bin/";
    private static final VideoListRepository INSTANCE = new VideoListRepository();

    public static VideoListRepository getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<GsCamBean> getFileList(String action, String property, String format, int count, int from) {
        // Nothing here caches the service, so each listing builds one afresh.
        return RetrofitHelper.createXmlService(GS_HOST, CameraApi.class)
                .getGsCam(action, property, format, count, from)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> executeFileCommand(String action, String property) {
        return RetrofitHelper.createScalarsService(GS_HOST, CameraApi.class)
                .getConfig(action, property)
                .compose(RxSchedulers.applySchedulers());
    }
}
