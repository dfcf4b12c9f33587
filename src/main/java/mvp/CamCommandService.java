package mvp;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import app.camera.api.CameraApi;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.Observable;

/**
 * The Nova camera's file commands over its XML interface at 192.168.1.254: the file listing
 * (cmd 3015) and the delete of one file by its camera path (cmd 4003).
 */
public class CamCommandService {
    private static final String NOVA_HOST = "http://192.168.1.254";

    public Observable<CamFileBean> getFileList(int custom, int cmd) {
        return RetrofitHelper.createXmlService(NOVA_HOST, CameraApi.class)
                .getCamFile(custom, cmd)
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<CamListCmdBean> deleteFile(int custom, int cmd, String camPath) {
        return RetrofitHelper.createXmlService(NOVA_HOST, CameraApi.class)
                .getCamListCmd(custom, cmd, camPath)
                .compose(RxSchedulers.applySchedulers());
    }
}
