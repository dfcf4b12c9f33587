package app.camera.api;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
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
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.n_2;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit interface for the camera's HTTP commands. It mixes three request shapes: ".cgi" paths
 * whose query keys start with "-", "Config.cgi" with action and property, and the root path with
 * integer custom and cmd codes.
 */
public interface CameraApi {
    @GET("getcamchnl.cgi?get")
    n_2<String> getCamChannel();

    @GET("getcamparam.cgi?")
    n_2<String> getCamParam(@Query("-workmode") String workmode, @Query("-type") String type);


    /**
     * Same endpoint as getCamChannel, but the channel is chosen by "-camid" instead of the fixed
     * "get" argument. The int is sent as its decimal text.
     */
    @GET("getcamchnl.cgi?")
    n_2<String> getCamChannelById(@Query("-camid") int Id );

    @GET("security/login-by-phone?")
    n_2<ApiModel> loginByPhone(@Query("phoneNumber") String account, @Query("password") String password);

    @GET("captcha/sms-captcha?")
    n_2<ApiModel> sendSmsCaptcha(@Query("phoneNumber") String phoneNumber);

    /**
     * All three fields travel as query parameters on a POST. No body parameter is declared.
     */
    @POST("user/register-by-phone?")
    n_2<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                       @Query("password") String password,
                                       @Query("smsCaptcha") String smsCaptcha);

    /**
     * Same pattern on PUT: every field is a query parameter and none goes in a body.
     */
    @PUT("user/forget-password?")
    n_2<ApiPhoneModel> resetPassword(@Query("source") String source,
                                     @Query("captcha") String captcha,
                                     @Query("password") String password,
                                     @Query("surePassword") String surePassword);

    @GET("getworkstate.cgi")
    n_2<String> getWorkState();

    @GET("Config.cgi")
    n_2<GsSettingListBean> getGsSettingList(@Query("action") String action,
                                            @Query("property") String property);

    @GET("Config.cgi")
    n_2<GsGetSettingBean> getGsSetting(@Query("action") String action,
                                       @Query("property") String property);

    @GET("Config.cgi")
    n_2<String> setConfigProperty(@Query("action") String action,
                                  @Query("property") String property, @Query("value") String value);

    /**
     * The leading "/" makes Retrofit resolve against the host root of the base URL, dropping any
     * base path. Every root-path call sends only custom and cmd, and the declared bean type alone
     * decides how the reply is parsed. The cmd code passed must therefore match the method used.
     */
    @GET("/")
    n_2<NovaCamSDBean> getCamSdStatus(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<NovaCamPhotoBean> getCamPhoto(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<CamFileBean> getCamFile(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<CamVersion58Bean> getCamVersion58(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<CamVersionBean> getCamVersion(@Query("custom") int custom, @Query("cmd") int cmd);


    @GET("/")
    n_2<CamListCmdBean> getCamList(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Retrofit leaves a null str out of the URL, while the int parameters are always sent.
     */
    @GET("/")
    n_2<CamListCmdBean> getCamListCmd(@Query("custom") int custom, @Query("cmd") int cmd,
                                      @Query("str") String str);

    @GET("/")
    n_2<CamListCmdBean> getCamListPar(@Query("custom") int custom, @Query("cmd") int cmd,
                                      @Query("par") int par);

    @GET("/")
    n_2<CamWiFiCmdBean> getCamWifiCmd(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<CamResolutionBean> getCamResolution(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<CableTypeBean> getCableType(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    n_2<CamRtspBean> getCamRtsp(@Query("custom") int custom, @Query("cmd") int cmd);


    @GET("/")
    n_2<CamCmdBean> getCamCmd(@Query("custom") int custom, @Query("cmd") int cmd);


    @GET("/")
    n_2<NovaCamBean> getNovaCam(@Query("custom") int custom, @Query("cmd") int cmd,
                                @Query("str") String str);

    @GET("/")
    n_2<NovaCamGetBean> getNovaCamGet(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("setsystime.cgi?")
    n_2<String> setSysTime(@Query("-time") String time, @Query("-timezone") String timeZone);

    @GET("Config.cgi")
    n_2<String> setConfigValue(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * The keys "property" and "value" each appear twice. Retrofit writes parameters in declaration
     * order, so the device receives property=A&value=1&property=B&value=2 and pairs them by
     * position.
     */
    @GET("Config.cgi")
    n_2<String> setConfigValues(@Query("action") String action, @Query("property") String property,
                                @Query("value") String value, @Query("property") String property2, @Query("value") String value2);


    @GET("getrecordtimecounter.cgi")
    n_2<String> getRecordTimeCounter();

    @GET("deletefile.cgi")
    n_2<String> deleteFile(@Query("-name") String name);

    @GET("setcamparam.cgi")
    n_2<String> setCamParam(@Query("-workmode") String workmode, @Query("-type") String type, @Query("-value") String value);

    /**
     * The name parameter is sent under the "-ip" key.
     */
    @GET("client.cgi")
    n_2<String> connectClient(@Query("-operation") String operation, @Query("-ip") String name);

    @GET("getwifi.cgi?")
    n_2<String> getWifi();

    @GET("workmodecmd.cgi")
    n_2<String> setWorkModeCmd(@Query("-cmd") String cmd);

    @GET("getdeviceattr.cgi?")
    n_2<String> getDeviceAttr();

    @GET("getcamparamcapability.cgi?")
    n_2<String> getCamParamCapability(@Query("-workmode") String workmode, @Query("-type") String type);

    @GET("setcommparam.cgi")
    n_2<String> setCommParamValue(@Query("-type") String type, @Query("-value") String value);

    /**
     * count, from and backward are primitives, so they are always present in the URL, even when
     * zero.
     */
    @GET("Config.cgi")
    n_2<MStarCamBean> getMStarCam(@Query("action") String action,
                                  @Query("property") String property,
                                  @Query("format") String format,
                                  @Query("count") int count,
                                  @Query("from") int from,
                                  @Query("backward") int backward);

    /**
     * getConfigValueOnly and getConfig build the same request and differ only in name.
     */
    @GET("Config.cgi")
    n_2<String> getConfigValueOnly(@Query("action") String action,
                                   @Query("property") String property);

    @GET("Config.cgi")
    n_2<String> getConfig(@Query("action") String action,
                          @Query("property") String property);

    /**
     * property is sent without further encoding, so the caller must pass it already
     * percent-encoded. Retrofit encodes every other parameter in this interface.
     */
    @GET("Config.cgi")
    n_2<String> getEncodedConfig(@Query("action") String action,
                                 @Query(value = "property", encoded = true) String property);

    /**
     * Builds the same request as setConfigProperty and setConfigValue.
     */
    @GET("Config.cgi")
    n_2<String> setConfig(@Query("action") String action,
                          @Query("property") String property, @Query("value") String value);


    @GET("getdircapability.cgi?")
    n_2<String> getDirCapability();

    @GET("getsdstatus.cgi")
    n_2<String> getSdStatus();

    @GET("getdirfilecount.cgi")
    n_2<String> getDirFileCount(@Query("-dir") String dir);

    /**
     * The "-format" flag is part of the fixed path, so this call takes no argument and always
     * sends the same request.
     */
    @GET("sdcommand.cgi?&-format")
    n_2<String> formatSd();

    @GET("Config.cgi")
    n_2<GsCamBean> getGsCam(@Query("action") String action,
                            @Query("property") String property,
                            @Query("format") String format,
                            @Query("count") int count,
                            @Query("from") int from);


    @GET("getcameracapability.cgi")
    n_2<HiSettingListBean> getCameraCapability();

    @GET("getcameravalues.cgi")
    n_2<HiGetSettingBean> getCameraValues();

    /**
     * start and end are sent exactly as given; no range check happens on this side.
     */
    @GET("getdirfilelist.cgi")
    n_2<String> getDirFileList(@Query("-dir") String dir,
                               @Query("-start") int start,
                               @Query("-end") int end);

    /**
     * Same request as setCommParamValue apart from the trailing "?" in the path.
     */
    @GET("setcommparam.cgi?")
    n_2<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    @GET("getcommparam.cgi?")
    n_2<String> getCommParam(@Query("-type") String type);

    @GET("voswitch.cgi")
    n_2<String> getVoSwitch();

    @GET("setwifi.cgi?")
    n_2<String> setWifi(@Query("-wifissid") String ssid, @Query("-wifikey") String key);

    @GET("setworkmode.cgi?")
    n_2<String> setWorkMode(@Query("-workmode") String workmode);

    @GET("getpreviewcamid.cgi?")
    n_2<String> getPreviewCamId();
}
