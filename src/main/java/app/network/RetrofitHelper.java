/*
 * Builds Retrofit service proxies for a base URL and interface, each pairing the RxJava2 call
 * adapter with one converter: Gson JSON, plain scalars or SimpleXml. createGsonService uses
 * Retrofit's default OkHttp client, while the other three share httpClient, which adds fixed
 * headers, full-body logging and 10-second timeouts. The factory methods are static, so the
 * singleton instance is not needed to call them.
 */
package app.network;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitHelper {

    private static String logTag = "RetrofitCreateHelper_TAG";

    private RetrofitHelper() {
    }

    /**
     * The holder class is loaded only on first call, which gives lazy, thread-safe creation.
     */
    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }

    /**
     * No client is set, so these calls skip the shared headers, logging and timeouts.
     */
    public static <T> T createGsonService(String URL, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    /**
     * Scalar conversion returns response bodies as String or primitive wrappers.
     */
    public static <T> T createScalarsService(String URL, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(URL)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    public static <T> T createGsonClientService(String URL, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    public static <T> T createXmlService(String URL, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(URL)
                .client(httpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    // Shared client: 10 s timeouts, no retry on connection failure
    private static OkHttpClient httpClient =
            new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor())
                    .addInterceptor(createLoggingInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10,TimeUnit.SECONDS)
                    .writeTimeout(10,TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();

    /**
     * Added before the logging interceptor, so the logged request already carries these headers.
     */
    private static Interceptor headerInterceptor() {
        return chain -> {
            Response response = addHeaders(chain);
            return response;
        };
    }

    /**
     * "Connection: close" stops connection reuse between requests, and "Accept-Encoding: identity"
     * asks for an uncompressed body.
     */
    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .addHeader("Connection", "close")
                .addHeader("Accept-Encoding", "identity")
                .build());
    }

    private static void logMessage(String log) {
        Log.d(logTag, "log: " + log);
    }

    /**
     * BODY level logs headers and full request and response bodies to debug output, each line
     * prefixed with "log: ".
     */
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor =
                new HttpLoggingInterceptor(message -> logMessage(message))
                        .setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
