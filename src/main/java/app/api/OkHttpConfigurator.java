/*
 * Prepares an OkHttp builder with an interceptor that adds an auth token and client headers, a
 * response cache in the app's external cache directory, and full body logging when debugging is
 * enabled. All builders passed here share one Cache instance, created on the first call, so every
 * client uses the same directory.
 */
package app.api;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AccountInfo;

import app.config.AppConfig;
import app.session.AppSession;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import app.util.DebugLog;

/**
 * OkHttp配置类
 */
public class OkHttpConfigurator {

    /**
     * Shared by every configured client and created only once, so only one Cache object ever opens
     * the directory.
     */
    private static Cache sharedCache;

    /**
     * 配置OkHttpClient.Builder
     *
     * @param builder OkHttpClient.Builder实例
     */
    public static void configureClient(OkHttpClient.Builder builder) {
        //用户鉴权
        try {
            builder.addInterceptor(new AuthHeaderInterceptor());
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
        }
        //设置缓存
        File cacheDir = LeSuTongApplication.getInstance().getExternalCacheDir();
        // The class lock stops concurrent first calls from each creating a Cache; the size limit
        // is 20 × 1024 × 1024 = 20,971,520 bytes.
        synchronized (OkHttpConfigurator.class) {
            if (sharedCache == null) {
                sharedCache = new Cache(cacheDir, 20 * 1024 * 1024);
            }
        }
        builder.cache(sharedCache);
        // The logging interceptor is added after the auth interceptor, so the logged request
        // already carries the added headers.
        if (AppConfig.debugEnabled) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
    }

    /**
     * 添加自定义请求头的拦截器
     */
    static class AuthHeaderInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            //设置登录TOKEN
            AccountInfo accountInfo = AppSession.accountInfo;
            // With no logged-in account the Authorization header is left out rather than sent
            // empty.
            if (accountInfo != null) {
                // addHeader appends, so a header the caller already set under the same name is
                // kept alongside this one.
                builder.addHeader("Authorization", accountInfo.st);//登录TOKEN
            }
            //客户端类别
            builder.addHeader("clientType", "android");
            //客户端版本
            builder.addHeader("version", "1.0.77");
            Request request = builder.build();
            // Sends the rebuilt request instead of the original, which is what makes the added
            // headers reach the server.
            return chain.proceed(request);
        }
    }
}
