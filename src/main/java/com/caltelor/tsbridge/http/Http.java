/*
 * Builds one shared Retrofit client and the common signed parameters that requests carry.
 * getInstance resolves the base URL, then on its first call builds an OkHttp client with 15-second
 * timeouts, optional body logging and the response interceptor, and caches it; later calls return
 * that same instance. getBasicParam builds the timestamp, rand and signature fields, plus token,
 * uid and type when they are set. The interceptor reads each response body as JSON and logs the
 * user out when the server returns code 202 while the user is logged in.
 */
package com.caltelor.tsbridge.http;

import android.text.TextUtils;

import com.caltelor.tsbridge.config.Constants;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.MD5;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.BaseApplication;
import com.droid.base.http.converter.GsonConverterFactory;
import com.droid.base.utils.log.L;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 配置基础网络请求
 */
public class Http {

    public static final String COM_H5 = "http://www.api-host.example/";

    private static final String API_URL_DEBUG = "http://203.0.113.10/newapi/";
    private static final String API_URL_RELEASE = "http://www.api-host.example/";
    private static String API_URL = null;

    private static final String COM_DEV = "http://203.0.113.10/";
    private static final String COM_REL = "http://www.api-host.example/";


    private static Retrofit retrofit;

    /**
     * Stores the result in API_URL as well as returning it, and getInstance depends on that stored
     * value when it builds. A non-null system property replaces whichever URL the branch chose.
     */
    public static String getBaseUrl() {
        if (BaseApplication.getInstance().isRelease()) {
            API_URL = API_URL_RELEASE;
        } else {
            API_URL = API_URL_RELEASE;

        }
        // 可用系统属性 tsbridge.api 指向别的服务器（如本机的测试服务器）
        API_URL = System.getProperty("tsbridge.api", API_URL);
        return API_URL;
    }

    public static Retrofit getInstance() {
        getBaseUrl();
        // The URL is only read while building, so once cached, the client keeps the base URL of
        // its first build even if the property changes later.
        if (retrofit != null) return retrofit;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.writeTimeout(15, TimeUnit.SECONDS);//写操作 超时时间
        builder.readTimeout(15, TimeUnit.SECONDS);//读操作 超时时间
        builder.connectTimeout(15, TimeUnit.SECONDS);//连接 超时时间

        if (App.getInstance().isLogOpen()) {//控制是否显示log
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();//网络请求拦截器
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added before responseIntercepter, so the logging interceptor wraps it and sees the
            // same request and response.
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(responseIntercepter);
        OkHttpClient httpClient = builder.build();//建立 http 客户端
        //构建retrofit base
        retrofit = new Retrofit.Builder().baseUrl(API_URL).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 公共字段
     */
    public static HashMap<String, Object> getBasicParam() {
        HashMap<String, Object> map = new HashMap<>();
        // Seconds, not milliseconds: 1234567890 ms becomes 1234567 s.
        long timestamp = System.currentTimeMillis() / 1000;
        String rand = "111222";

        map.put("timestamp", timestamp + "");
        map.put("rand", rand);
        // Plain string concatenation: timestamp 1234567 gives the key followed by "1234567111222".
        // The MD5 digest bytes of that string are Base64-encoded into text.
        String sign = Constants.scretKey + timestamp + rand;
        map.put("signature", new String(Base64Str.encode(MD5.encode2byte(sign))));
        // Each of these fields is sent only when non-empty, so a logged-out user's requests carry
        // no token, uid or type.
        if (!TextUtils.isEmpty(SP.get().getString("token")))
            map.put("token", SP.get().getString("token"));
        if (!TextUtils.isEmpty(UserManager.getCurrentUid()))
            map.put("uid", UserManager.getCurrentUid());
        if (!TextUtils.isEmpty(UserManager.getCurrentType()))
            map.put("type", UserManager.getCurrentType());

        return map;
    }

    private static Stack<Call> calls = new Stack<>();
    /**
     * 响应 拦截器
     * ##  全局错误处理
     */
    @Deprecated
    static Interceptor responseIntercepter = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Charset UTF8 = Charset.forName("UTF-8");
            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers the whole body. Reading a clone leaves the original buffer unread, so the
            // converter can still parse the body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Buffer cloneBuffer = buffer.clone();

            String bodyString = cloneBuffer.readString(UTF8);
            try {
                JSONObject root = new JSONObject(bodyString);
                // Throws when the body is not JSON or lacks code or msg. The catch below only
                // prints it, and the response still passes through unchanged.
                int code = root.getInt("code");
                String msg = root.getString("msg");
                L.out("基础请求拦截结果-》code:" + code + ",msg:" + msg);

                // Only acts while logged in, so repeated 202 replies after logout do not show the
                // toast again. The caller still receives the response.
                if (code == 202 && UserManager.getUser().isLogin()) {
                    T.ss("您的账号已在别处登录");
                    UserManager.logout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return response;
        }
    };
}
