/*
 * Declares a Retrofit client for a dash camera reached over HTTP, along with a few account
 * endpoints, and returns every call as an RxJava Observable that sends its request only when
 * subscribed. Three request styles sit side by side: CGI scripts whose query keys begin with a
 * dash, Config.cgi calls keyed by action, property and value, and calls to the server root that
 * pick a command by the custom and cmd numbers. Methods returning String hand the body to the
 * subscriber unparsed, while the others bind it to a bean type. No state is kept here, so calls
 * may be made in any order.
 */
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

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The account paths and the camera paths share one interface, so which host answers depends on the
 * base URL of the Retrofit instance that creates it.
 */
public interface CameraApi {
    /**
     * The get flag is fixed in the path, so the call takes no parameters and every subscription
     * sends the same request.
     */
    @GET("getcamchnl.cgi?get")
    Observable<String> getCamChannel();

    /**
     * Retrofit leaves out a query parameter whose argument is null, so passing null for type sends
     * only -workmode.
     */
    @GET("getcamparam.cgi?")
    Observable<String> getCamParam(@Query("-workmode") String workmode, @Query("-type") String type);


    /**
     * The camera id is an int, so it is always sent and cannot be omitted.
     */
    @GET("getcamchnl.cgi?")
    Observable<String> getCamChannelById(@Query("-camid") int Id );

    /**
     * Credentials travel as query parameters of a GET request, so they appear in the request URL
     * itself.
     */
    @GET("security/login-by-phone?")
    Observable<ApiModel> loginByPhone(@Query("phoneNumber") String account, @Query("password") String password);

    /**
     * Takes only the phone number; registerByPhone and resetPassword each accept a captcha
     * argument of their own.
     */
    @GET("captcha/sms-captcha?")
    Observable<ApiModel> sendSmsCaptcha(@Query("phoneNumber") String phoneNumber);

    @POST("user/register-by-phone?")
    Observable<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                       @Query("password") String password,
                                       @Query("smsCaptcha") String smsCaptcha);

    /**
     * Uses PUT with all four fields in the query string and no request body; password and
     * surePassword are sent as given, and nothing here compares them.
     */
    @PUT("user/forget-password?")
    Observable<ApiPhoneModel> resetPassword(@Query("source") String source,
                                     @Query("captcha") String captcha,
                                     @Query("password") String password,
                                     @Query("surePassword") String surePassword);

    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    /**
     * This method, getGsSetting, setConfigProperty and the later Config.cgi methods build the same
     * URL shape and differ only in how the response is converted.
     */
    @GET("Config.cgi")
    Observable<GsSettingListBean> getGsSettingList(@Query("action") String action,
                                            @Query("property") String property);

    @GET("Config.cgi")
    Observable<GsGetSettingBean> getGsSetting(@Query("action") String action,
                                       @Query("property") String property);

    /**
     * Sends the same request as setConfigValue and setConfig, so the three are interchangeable at
     * the HTTP level.
     */
    @GET("Config.cgi")
    Observable<String> setConfigProperty(@Query("action") String action,
                                  @Query("property") String property, @Query("value") String value);

    /**
     * A GET on "/" resolves to the root of the base URL's host and drops any path in the base URL;
     * custom and cmd alone select the command, and the method chosen decides which bean the reply
     * is mapped to.
     */
    @GET("/")
    Observable<NovaCamSDBean> getCamSdStatus(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamPhotoBean> getCamPhoto(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamFileBean> getCamFile(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int custom, @Query("cmd") int cmd);


    @GET("/")
    Observable<CamListCmdBean> getCamList(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Adds a str argument to the custom and cmd pair; a null str is dropped by Retrofit, which
     * makes the request the same as getCamList.
     */
    @GET("/")
    Observable<CamListCmdBean> getCamListCmd(@Query("custom") int custom, @Query("cmd") int cmd,
                                      @Query("str") String str);

    /**
     * par is an int, so unlike str it is always present.
     */
    @GET("/")
    Observable<CamListCmdBean> getCamListPar(@Query("custom") int custom, @Query("cmd") int cmd,
                                      @Query("par") int par);

    @GET("/")
    Observable<CamWiFiCmdBean> getCamWifiCmd(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamResolutionBean> getCamResolution(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CableTypeBean> getCableType(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamRtspBean> getCamRtsp(@Query("custom") int custom, @Query("cmd") int cmd);


    @GET("/")
    Observable<CamCmdBean> getCamCmd(@Query("custom") int custom, @Query("cmd") int cmd);


    /**
     * Same query as getCamListCmd, but the reply is mapped to NovaCamBean.
     */
    @GET("/")
    Observable<NovaCamBean> getNovaCam(@Query("custom") int custom, @Query("cmd") int cmd,
                                @Query("str") String str);

    @GET("/")
    Observable<NovaCamGetBean> getNovaCamGet(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Time and timezone pass through as strings with no formatting here, so the caller must supply
     * them in the form the camera expects.
     */
    @GET("setsystime.cgi?")
    Observable<String> setSysTime(@Query("-time") String time, @Query("-timezone") String timeZone);

    @GET("Config.cgi")
    Observable<String> setConfigValue(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * Both keys repeat, so Retrofit appends them twice in argument order, as in
     * action=X&property=A&value=1&property=B&value=2, and one request sets two properties.
     */
    @GET("Config.cgi")
    Observable<String> setConfigValues(@Query("action") String action, @Query("property") String property,
                                @Query("value") String value, @Query("property") String property2, @Query("value") String value2);


    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTimeCounter();

    @GET("deletefile.cgi")
    Observable<String> deleteFile(@Query("-name") String name);

    @GET("setcamparam.cgi")
    Observable<String> setCamParam(@Query("-workmode") String workmode, @Query("-type") String type, @Query("-value") String value);

    @GET("client.cgi")
    Observable<String> connectClient(@Query("-operation") String operation, @Query("-ip") String name);

    @GET("getwifi.cgi?")
    Observable<String> getWifi();

    @GET("workmodecmd.cgi")
    Observable<String> setWorkModeCmd(@Query("-cmd") String cmd);

    @GET("getdeviceattr.cgi?")
    Observable<String> getDeviceAttr();

    @GET("getcamparamcapability.cgi?")
    Observable<String> getCamParamCapability(@Query("-workmode") String workmode, @Query("-type") String type);

    @GET("setcommparam.cgi")
    Observable<String> setCommParamValue(@Query("-type") String type, @Query("-value") String value);

    /**
     * count, from and backward are ints and always sent, so every call carries the full paging
     * set; format is dropped if null.
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> getMStarCam(@Query("action") String action,
                                  @Query("property") String property,
                                  @Query("format") String format,
                                  @Query("count") int count,
                                  @Query("from") int from,
                                  @Query("backward") int backward);

    @GET("Config.cgi")
    Observable<String> getConfigValueOnly(@Query("action") String action,
                                   @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> getConfig(@Query("action") String action,
                          @Query("property") String property);

    /**
     * encoded = true stops Retrofit from percent-encoding property, so the caller must pass it
     * already encoded, or characters such as & or = inside it would split the query.
     */
    @GET("Config.cgi")
    Observable<String> getEncodedConfig(@Query("action") String action,
                                 @Query(value = "property", encoded = true) String property);

    @GET("Config.cgi")
    Observable<String> setConfig(@Query("action") String action,
                          @Query("property") String property, @Query("value") String value);


    @GET("getdircapability.cgi?")
    Observable<String> getDirCapability();

    @GET("getsdstatus.cgi")
    Observable<String> getSdStatus();

    @GET("getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String dir);

    /**
     * The -format flag is part of the fixed path, so this call takes no arguments.
     */
    @GET("sdcommand.cgi?&-format")
    Observable<String> formatSd();

    /**
     * Like getMStarCam but without backward, and the reply is mapped to GsCamBean.
     */
    @GET("Config.cgi")
    Observable<GsCamBean> getGsCam(@Query("action") String action,
                            @Query("property") String property,
                            @Query("format") String format,
                            @Query("count") int count,
                            @Query("from") int from);


    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameraCapability();

    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameraValues();

    /**
     * start and end bound the slice of the directory listing that is requested; both are ints and
     * always sent.
     */
    @GET("getdirfilelist.cgi")
    Observable<String> getDirFileList(@Query("-dir") String dir,
                               @Query("-start") int start,
                               @Query("-end") int end);

    /**
     * Builds the same request as setCommParamValue; only the trailing question mark in the path
     * differs.
     */
    @GET("setcommparam.cgi?")
    Observable<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    @GET("getcommparam.cgi?")
    Observable<String> getCommParam(@Query("-type") String type);

    @GET("voswitch.cgi")
    Observable<String> getVoSwitch();

    /**
     * The SSID and key are sent as plain query values and percent-encoded by Retrofit.
     */
    @GET("setwifi.cgi?")
    Observable<String> setWifi(@Query("-wifissid") String ssid, @Query("-wifikey") String key);

    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String workmode);

    @GET("getpreviewcamid.cgi?")
    Observable<String> getPreviewCamId();
}
