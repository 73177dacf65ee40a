/*
 * Builds three CardServiceApi proxies when the class loads, each over its own OkHttpClient. All
 * three clients use 30-second timeouts, no proxy, HTTP/1.1, the platform's default certificate
 * checks, and the headers and cache set up by OkHttpConfigurator. The static fields are set in
 * declaration order, and each client build refreshes trustManager just before handing it to the
 * builder.
 */
package app.api;

import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import api.CardServiceApi;
import app.config.AppConfig;

/**
 * 创建Retrofit实例的工厂类
 */

public class RetrofitFactory {
    /**
     * Written by createSslSocketFactory and read straight afterwards in createHttpClient. Java
     * evaluates arguments left to right, so the factory call always sets it before the field is
     * passed.
     */
    private static X509TrustManager trustManager;

    public static final CardServiceApi defaultApi = createDefaultApi();
    public static final CardServiceApi backupApi = createBackupApi();
    public static final CardServiceApi clientApi = createApi();

    /**
     * 创建 SSL Socket 工厂，使用系统默认的证书校验
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // Initialising with a null KeyStore loads the system's default trusted certificates.
            // The first trust manager returned is then cast to the X509 type.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    private static CardServiceApi createApi() {
        // Retrofit needs a base URL that ends in a slash, so one is appended to the configured
        // root.
        return new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(AppConfig.restServiceUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CardServiceApi.class);
    }

    /**
     * 创建 OkHttpClient
     */
    private static OkHttpClient createHttpClient() {
        // 创建 OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置连接、读取和写入超时时间
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .sslSocketFactory(createSslSocketFactory(), trustManager)
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(1, 1, TimeUnit.NANOSECONDS))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS));
        //设置请求头等
        OkHttpConfigurator.configureClient(builder);
        return builder.build();
    }

    /**
     * Identical to createApi apart from getting a separate client instance. The base URL of all
     * three is the server setting AppConfig.restServiceUrl.
     */
    private static CardServiceApi createDefaultApi() {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(AppConfig.restServiceUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CardServiceApi.class);
    }

    /**
     * Same setup again, which gives a third independent client and connection pool.
     */
    private static CardServiceApi createBackupApi() {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(AppConfig.restServiceUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CardServiceApi.class);
    }
}
