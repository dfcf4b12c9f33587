package cn.com.privemex.gps;

/**
 * @desc   :  解析GPS 单例
 */
public class LDGPSInvoke {

    /**
     * volatile is required for the double-checked lock, so other threads never see a partly
     * constructed instance.
     */
    private static volatile LDGPSInvoke instance = null;

    public static LDGPSInvoke getInstance() {

        if (instance == null) {
            synchronized (LDGPSInvoke.class) {
                if (instance == null) {
                    instance = new LDGPSInvoke();
                }
            }
        }


        return instance;
    }

    private LDGPSInvoke() {

    }

    public static final String TAG = "LDGPSInvoke";
    static {
        // Every native method here needs this library. It loads on class initialisation and throws
        // UnsatisfiedLinkError if it is absent.
        System.loadLibrary("ldgps-invoke");
    }

    private LDVideoInfo videoInfo;
    private GPSInfo gpsInfo;
    private IGPSListener gpsListener;

    /**
     * videoInfo(String) must be called first, or videoInfo is null. Only four types are
     * dispatched. LianTe, LL and Other fall through, and the listener is not called.
     */
    public void GpsInfoinvoke(int sencos, IGPSListener gpsLinstener) {
        setGPSListener(gpsLinstener);

        switch (videoInfo.getVideoType()) {
            case LDVideoTypeHisi:
                gpsLinstener.onGPSInfo(HiGPSInfoJNI(gpsInfo,sencos));
                break;

            case LDVideoTypeMstar:
                gpsLinstener.onGPSInfo(MstarGPSInfoJNI(gpsInfo,sencos));
                break;

            case LDVideoTypeLY:
                gpsLinstener.onGPSInfo(NovaGPSInfoJNI(gpsInfo,sencos));
                break;

            case LDVideoTypeJL:
                gpsLinstener.onGPSInfo(JlGPSInfoJNI(gpsInfo,sencos));
                break;
            default:
                break;


        }

    }



    /**
     * Formats are probed in this order, and the first initializer returning a positive count wins.
     * The winning initializer runs twice: once to test, once to store. Returns 0 when no format
     * matched.
     */
    public int videoInfo(String videoinfo){
        videoInfo = new LDVideoInfo();
        if(HiFilePath(videoinfo)> 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeHisi);
            videoInfo.setGpsGroupNumber(HiFilePath(videoinfo));
        }else if (MstarFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeMstar);
            videoInfo.setGpsGroupNumber(MstarFilePath(videoinfo));
        }else if (NovaFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLY);
            videoInfo.setGpsGroupNumber(NovaFilePath(videoinfo));
        }else if (JlFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeJL);
            videoInfo.setGpsGroupNumber(JlFilePath(videoinfo));
        }else if (LianTeFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLianTe);
            videoInfo.setGpsGroupNumber(LianTeFilePath(videoinfo));
        }else if (LeLianFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLL);
            videoInfo.setGpsGroupNumber(LeLianFilePath(videoinfo));
        }else {
            videoInfo.setVideoType((LDVideoInfo.LDVideoType.LDVideoTypeOther));
            videoInfo.setGpsGroupNumber(0);
        }
        return videoInfo.getGpsGroupNumber();
    }

    //海思
    public void HiGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(HiGPSInfoJNI(gpsInfo,sencos));
    }

    /**
     * Each FilePath method replaces gpsInfo with a fresh object. The matching invoke method must
     * follow it, since gpsInfo is null before any FilePath call.
     */
    public int HiFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return HiGPSInitialize(videoinfo);
    }

    public void MstarGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(MstarGPSInfoJNI(gpsInfo,sencos));
    }

    public int MstarFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return MstarGPSInitialize(videoinfo);
    }

    public void JlGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(JlGPSInfoJNI(gpsInfo,sencos));
    }
    public int JlFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return JlGPSInitialize(videoinfo);
    }
    //联泰
    public void LianTeGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(LianTeGPSInfoJNI(gpsInfo,sencos));
    }
    public int LianTeFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return LianTeGPSInitialize(videoinfo);
    }
    //乐联
    public void LeLianGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(LeLianGPSInfoJNI(gpsInfo,sencos));
    }
    public int LeLianFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return LeLianGPSInitialize(videoinfo);
    }

    public void NovaGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(NovaGPSInfoJNI(gpsInfo,sencos));
    }

    public int NovaFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return NovaGPSInitialize(videoinfo);
    }


    private void setGPSListener(IGPSListener gpsLinstener){
        this.gpsListener = gpsLinstener;
    }

    public native void setDebug(boolean isDebug);


    public native int HiGPSInitialize(String path);

    public native int MstarGPSInitialize(String path);

    public native int NovaGPSInitialize(String path);

    public native int JlGPSInitialize(String path);
    //联泰
    public native int LianTeGPSInitialize(String path);
    //乐联
    public native int LeLianGPSInitialize(String path);


    /**
     * The returned object, not necessarily the one passed in, is what the listener receives.
     */
    public native GPSInfo HiGPSInfoJNI(GPSInfo info,int sencos);

    public native GPSInfo MstarGPSInfoJNI(GPSInfo info,int sencos);

    public native GPSInfo NovaGPSInfoJNI(GPSInfo info,int sencos);

    public native GPSInfo JlGPSInfoJNI(GPSInfo info,int sencos);

    public native GPSInfo LianTeGPSInfoJNI(GPSInfo info,int sencos);

    public native GPSInfo LeLianGPSInfoJNI(GPSInfo info,int sencos);

    public interface IGPSListener{
        void onGPSInfo(GPSInfo info);
    }

}
