package app.config;

import android.os.Environment;

import java.io.File;

import com.ralvano.etc2mobile.common.ApiConstants;

import app.session.ApiUrls;

/**
 * The app's settings: the server it talks to, the client's identity and keys, the image folder and
 * the debug switches. The server base URL is read from the system property "etc.server.url"
 * (default: the server stand-in on this machine, http://127.0.0.1:8890); a test that starts the
 * stand-in on another port calls setServerUrl, which also rebuilds ApiUrls and ApiConstants.
 */
public class AppConfig {

    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8890";

    /** Server root, without a trailing "/"; callers append "/v3/...", "/subscription/..." and so on. */
    public static String restServiceUrl = System.getProperty("etc.server.url", DEFAULT_SERVER_URL);
    /** Where images named by fileName are served. */
    public static String imageBaseUrl = restServiceUrl + "/v5";
    /** Where uploaded avatars are served. */
    public static String roadDerivationUrl = restServiceUrl + "/v5";

    /** The client id sent as appId in signed (HttpClient2) requests. */
    public static String appId = "etc2mobile";
    /** Key of the HMAC signature and of the 3DES-encrypted fields of signed requests. */
    public static String clientSecret = "etc2mobileClientSecret24";
    /** The client id sent as appId in the Retrofit (SvipParams) requests. */
    public static String serviceCode = "etc2mobile-svip";
    /** Key of the SvipParams signature and of the 3DES-encrypted card numbers. */
    public static String tokenKey = "etc2mobileSvipTokenKey24";

    public static boolean debugEnabled = false;
    public static boolean debugFlag = false;
    public static boolean DEBUG = false;
    public static boolean isDebug = false;
    public static boolean isTest = false;
    public static boolean isTestServer = false;
    public static boolean isTestEnvironment = false;

    /** Folder of the photos the app takes and compresses. */
    public static String imageDirPath = new File(Environment.getExternalStorageDirectory(), "etc2mobile/images").getAbsolutePath();
    /** imageDirPath with a trailing "/", for building file names. */
    public static String imageDir = imageDirPath + File.separator;

    public static void ensureDirs() {
        File dir = new File(imageDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Points the app at another server root (a test's stand-in) and rebuilds the URLs on it. */
    public static void setServerUrl(String url) {
        restServiceUrl = url;
        imageBaseUrl = url + "/v5";
        roadDerivationUrl = url + "/v5";
        ApiUrls.init(url);
        ApiConstants.init(url);
    }
}
