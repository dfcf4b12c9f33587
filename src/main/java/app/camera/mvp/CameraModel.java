/*
 * Declares the camera queries as RxJava Observables: settings reads yield NovaCamGetBean, while
 * camera list and playback file list queries yield CamListCmdBean.
 */
package app.camera.mvp;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;

import io.reactivex.Observable;

public interface CameraModel {
    Observable<NovaCamGetBean> queryCamSettings(int cmd, int par);

    Observable<CamListCmdBean> queryCamList(int cmd, int str);

    //查询回放文件列表
    Observable<CamListCmdBean> queryFileList(int cmd, int type, int idx);
}
