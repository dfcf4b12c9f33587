/*
 * Wraps the CameraApi HTTP endpoints as calls that return nothing and deliver their result to a
 * caller-supplied BaseObserver. Each method builds a fresh CameraApi proxy through RetrofitHelper,
 * picking the XML, plain-string or Gson converter and one of several fixed base addresses. It then
 * runs the same pipeline: record the subscription in the shared CompositeDisposable, apply
 * RxSchedulers.applySchedulers, and subscribe the observer. Callers learn of success or failure
 * only through handleValue or handleError. Calling dispose() cancels every request still open, and
 * the instance can still start new ones afterwards.
 */
package app.net;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;

import app.camera.api.CameraApi;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import util.DisplayFormatUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 客户端请求类
 */
public class ApiClient {
    /**
     * Holds the Disposable of every request started through this instance, filled by addDisposable
     * from each doOnSubscribe; entries are not removed when a request finishes, and only dispose()
     * empties it.
     */
    private CompositeDisposable client;

    public ApiClient(){
        client = new CompositeDisposable();
    }

    /**
     * 访问相机接口封装
     */
    public void setCamSettings(int id, int value, String mString, BaseObserver<NovaCamBean> camIdObserver)  {
        // Passes id, value and mString to getNovaCam on the XML service's host, and the reply is
        // parsed into NovaCamBean. doOnSubscribe records the Disposable when the subscription is
        // made, so dispose() can cancel the request before any reply arrives.
        RetrofitHelper
                .createXmlService("http://192.168.1.254",CameraApi.class)
                .getNovaCam(id, value, mString)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Reads getCamSdStatus(id, value) from the XML host; the reply arrives as a parsed
     * NovaCamSDBean rather than raw text.
     */
    public void getSdCardInfo(int id, int value, BaseObserver<NovaCamSDBean> camIdObserver)  {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamSdStatus(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Calls CameraApi.formatSd on the hisnet base: formats the SD card. The SD status is read by
     * getHisnetConfig.
     */
    public void getHisnetStatus(BaseObserver<String> scalarObserver) {
        // The scalars converter hands the reply body to the observer as an unparsed String, so
        // callers must read the camera's text format themselves.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .formatSd()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends getCamCmd(id, value) to the XML host and delivers the parsed CamCmdBean.
     */
    public void getCamCommand(int id, int value, BaseObserver<CamCmdBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamCmd(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Calls getSdStatus on the hisnet path and delivers the raw reply text.
     */
    public void getHisnetConfig(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getSdStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends getNovaCamGet(id, value) to the XML host; the result is a NovaCamGetBean.
     */
    public void getCamGetSettings(int id, int value, BaseObserver<NovaCamGetBean> camIdObserver)  {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getNovaCamGet(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Forwards mString unchanged as the single argument of getCommParam on the hisnet path.
     */
    public void setHisnetValue(String mString, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCommParam(mString)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Forwards mS and p, in that order, to getCamParam on the hisnet path.
     */
    public void setHisnetPair(String mS, String p, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCamParam(mS, p)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Passes index i to getCamChannelById on the hisnet path; the reply comes back as raw text.
     */
    public void setHisnetIndex(int i, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCamChannelById(i)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Calls getVoSwitch on the hisnet path, with no arguments.
     */
    public void getHisnetStatusAll(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getVoSwitch()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Calls getPreviewCamId on the hisnet path and returns its raw text.
     */
    public void getHisnetVersion(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getPreviewCamId()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends getCamListPar(id, value, param) to the XML host and parses the reply into
     * CamListCmdBean.
     */
    public void getCamList(int id, int value, int param, BaseObserver<CamListCmdBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamListPar(id, value, param)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Issues the same getCamListPar request as getCamList with the same argument order; no retry
     * is done here, so a retry happens only when the caller invokes this again.
     */
    public void getCamListRetry(int id, int value, int i, BaseObserver<CamListCmdBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamListPar(id, value, i)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Sends getCamWifiCmd(id, value) to the XML host; the reply is a CamWiFiCmdBean.
     */
    public void getCamWifiCmd(int id, int value, BaseObserver<CamWiFiCmdBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamWifiCmd(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Calls getDeviceAttr on the hisnet path; getHisnetLog sends the same request.
     */
    public void getHisnetDeviceInfo(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getDeviceAttr()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Forwards type and state to setCommParamValue on the hisnet path.
     */
    public void setHisnetParams(String type, String state, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setCommParamValue(type, state)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Forwards mString, name and index, in that order, to setCamParam.
     */
    public void setHisnetTriple(String mString, String name, String index, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setCamParam(mString, name, index)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Forwards type and value to setCommParam on the hisnet path.
     */
    public void setHisnetField(String type, String value, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setCommParam(type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Maps type and commandId onto setSysTime's two arguments; setCameraTime reuses this with the
     * packed timestamp as type and the time zone name as commandId.
     */
    public void sendHisnetCommand(String type, String commandId, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setSysTime(type, commandId)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sets the Hi camera clock through setsystime.cgi. date is "Y-M-D" and time "H:M:S", fields
     * possibly unpadded; they are sent as yyyyMMddHHmmss with the phone's time zone name.
     */
    public void setCameraTime(String date, String time, BaseObserver<String> scalarObserver) {
        // Expects exactly three dash-separated numeric parts; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException, both before
        // any request is made, so the observer is never called.
        String[] day = date.split("-");
        String[] clock = time.split(":");
        // Parsing drops any padding and the format restores fixed widths, year to four digits and
        // the others to two; for example time "9:5:7" becomes the "090507" tail. Locale.US keeps
        // the digits ASCII on any phone locale.
        String timestamp = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]),
                Integer.parseInt(clock[0]), Integer.parseInt(clock[1]), Integer.parseInt(clock[2]));
        // Sends through sendHisnetCommand, so this request is tracked by the same
        // CompositeDisposable.
        sendHisnetCommand(timestamp, DisplayFormatUtil.getTimeZoneName(), scalarObserver);
    }

    /**
     * Forwards mString and name to setWifi on the hisnet path.
     */
    public void setHisnetExtra(String mString, String name, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setWifi(mString,name)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Passes type as the single argument of setWorkModeCmd.
     */
    public void queryHisnetSingle(String type, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setWorkModeCmd(type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Passes hisnet as the single argument of setWorkMode.
     */
    public void queryHisnetByName(String hisnet, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setWorkMode(hisnet)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Targets the cgi-bin host also used by getGsSetting, not the hisnet path, sending type,
     * commandId and state to setConfig.
     */
    public void sendCamCommand(String type, String commandId, String state, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/",CameraApi.class)
                .setConfig(type, commandId, state)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends the same getDeviceAttr request as getHisnetDeviceInfo.
     */
    public void getHisnetLog(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getDeviceAttr()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends getCableType(funCmd, funParam) to the XML host; the result is a CableTypeBean.
     */
    public void getCableType(int funCmd, int funParam, BaseObserver<CableTypeBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCableType(funCmd, funParam)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Reads getCamVersion(id, value) into CamVersionBean.
     */
    public void getCamVersion(int id, int value, BaseObserver<CamVersionBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamVersion(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Same shape as getCamVersion but calls getCamVersion58 and parses into CamVersion58Bean.
     */
    public void getCamVersion58(int id, int value, BaseObserver<CamVersion58Bean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamVersion58(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Uses the Gson converter, so the reply of getCameraCapability is parsed as JSON into
     * HiSettingListBean rather than passed as text.
     */
    public void getHiSettingList(BaseObserver<HiSettingListBean> gsonObserver) {
        RetrofitHelper.createGsonService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCameraCapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(gsonObserver);
    }

    /**
     * Gson request for getCameraValues, delivered as HiGetSettingBean.
     */
    public void getHiSetting(BaseObserver<HiGetSettingBean> gsonObserver) {
        RetrofitHelper.createGsonService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCameraValues()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(gsonObserver);
    }

    /**
     * Gson request to the same cgi-bin host as setConfig, passing WorkMode and XmlID to
     * getGsSetting.
     */
    public void getGsSetting(String WorkMode,String XmlID,BaseObserver<GsGetSettingBean> gsonObserver) {
        RetrofitHelper.createGsonService("http://192.168.1.1/cgi-bin/",CameraApi.class)
                .getGsSetting(WorkMode,XmlID)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(gsonObserver);
    }

    /**
     * Forwards mS and s to getCamParamCapability on the hisnet path.
     */
    public void setHisnetAlias(String mS, String s, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCamParamCapability(mS, s)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends getCamPhoto(id, value) to the XML host; the reply is a NovaCamPhotoBean.
     */
    public void getCamPhotoInfo(int id, int value, BaseObserver<NovaCamPhotoBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamPhoto(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Calls getCamChannel with no argument; setHisnetIndex is the indexed form.
     */
    public void getHisnetMode(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getCamChannel()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Calls CameraApi.connectClient: operation ("register" or "unregister") and the phone's IP.
     */
    public void setHisnetOption(String enable, String version, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .connectClient(enable, version)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Three-argument list request: funCmd, funParam and extra go to getCamListCmd, and the reply
     * is parsed into CamListCmdBean like the other list calls.
     */
    public void getCamListByType(int funCmd, int funParam, String extra, BaseObserver<CamListCmdBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamListCmd(funCmd, funParam,extra)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Calls getDirCapability on the hisnet path.
     */
    public void getHisnetSummary(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getDirCapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Two-argument list request using getCamList, unlike getCamList and getCamListRetry, which
     * call getCamListPar.
     */
    public void getCamListPage(int funCmd, int funParam, BaseObserver<CamListCmdBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamList(funCmd, funParam)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Gson request to the cgi-bin host, passing WorkMode and XmlID to getGsSettingList.
     */
    public void getGsSettingList(String WorkMode, String XmlID, BaseObserver<GsSettingListBean> gsObserver) {
        RetrofitHelper.createGsonService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getGsSettingList(WorkMode, XmlID)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(gsObserver);
    }

    /**
     * Uses a third base host, different from every other method here, for getConfig(type,
     * commandId).
     */
    public void queryHisnet(String type, String commandId, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/",CameraApi.class)
                .getConfig(type, commandId)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Same third host, sending type, commandId and name to setConfigValue.
     */
    public void queryHisnetDetail(String type, String commandId, String name, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/",CameraApi.class)
                .setConfigValue(type, commandId, name)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Same third host; the five strings go to setConfigValues in the order type, commandId, index,
     * name, title.
     */
    public void queryHisnetFull(String type, String commandId, String index, String name, String title, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/",CameraApi.class)
                .setConfigValues(type, commandId, index, name, title)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Back on the cgi-bin host shared with setConfig, calling getConfigValueOnly.
     */
    public void queryCamStatus(String type, String commandId, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/",CameraApi.class)
                .getConfigValueOnly(type, commandId)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends type, commandId and state to setConfigProperty on the cgi-bin host.
     */
    public void queryCamConfig(String type, String commandId, String state, BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/",CameraApi.class)
                .setConfigProperty(type, commandId, state)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Calls getWorkState on the hisnet path.
     */
    public void getHisnetRoot(BaseObserver<String> scalarObserver) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getWorkState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(scalarObserver);
    }

    /**
     * Sends getCamResolution(id, value) to the XML host; the reply is a CamResolutionBean.
     */
    public void getCamResolution(int id, int value, BaseObserver<CamResolutionBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamResolution(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Sends getCamRtsp(id, value) to the XML host; the reply is a CamRtspBean.
     */
    public void getCamRtsp(int id, int value, BaseObserver<CamRtspBean> camIdObserver) {
        RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getCamRtsp(id, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camIdObserver);
    }

    /**
     * Used as the doOnSubscribe callback of every request; because dispose() only clears the
     * container, additions made after it are kept and tracked as usual.
     */
    public void addDisposable(Disposable disposable) {
        this.client.add(disposable);
    }

    /**
     * Uses CompositeDisposable.clear, not dispose, so every tracked request is cancelled while
     * this ApiClient stays usable; cancelled requests normally reach neither handleValue nor
     * handleError.
     */
    public void dispose() {
        this.client.clear();
    }
}
