/*
 * Adapts the camera's hisnet CGI interface to the PhotoModel contract and keeps no state. Each
 * call builds a CameraApi client on the fixed hisnet base URL through RetrofitHelper's scalars
 * service. It returns the reply as an Observable string with the app's scheduler transformer
 * applied.
 */
package api.hisnet;

import io.reactivex.Observable;

import app.camera.api.CameraApi;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import base.BaseModel;
import albumbase.PhotoModel;

public class HisnetQueryService extends BaseModel implements PhotoModel {

    @Override
    public Observable<String> sendGetRequest(String url) {
        // Calls CameraApi.deleteFile and passes the url through unchanged.
        return RetrofitHelper.getInstance()
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .deleteFile(url)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> sendPostRequest(String url) {
        // Calls CameraApi.getDirFileCount and passes the url through unchanged.
        return RetrofitHelper.getInstance()
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileCount(url)
                .compose(RxSchedulers.applySchedulers());
    }

    public static HisnetQueryService create() {
        return new HisnetQueryService();
    }

}
