/*
 * Application that, in onCreate, stores its context, a Handler bound to the calling thread, and
 * that thread's id in static fields for the static getters; before onCreate they are null or 0.
 */
package cn.com.privemex.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

//全局静态变量

public class GlobalApplication extends Application {

    //全局上下文
    protected static Context context;
    //全局handler
    protected static Handler handler;

    /**
     * 主线程id
     */
    protected static int threadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //全局handler
        handler = new Handler();
        //主线程id
        threadId = Process.myTid();
    }

    public static Context getContext(){
        return context;
    }
    public static Handler getHandler(){
        return handler;
    }
    public static int getThreadId(){
        return threadId;
    }
}
