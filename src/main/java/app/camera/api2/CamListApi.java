/*
 * Model contract giving names and an Observable camera list fetched by type, index and count.
 */
package app.camera.api2;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface CamListApi {
    String[] getNames();


    Observable<CamListCmdBean> getCamList(int type, int index, int count);
}
