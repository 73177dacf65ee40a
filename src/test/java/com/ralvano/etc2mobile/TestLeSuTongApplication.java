package com.ralvano.etc2mobile;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.rennobex.smartcard.transport.MoblieTerminalManager;
import com.rennobex.smartcard.transport.NfcTerminal;
import com.rennobex.smartcard.util.BleEngine;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.util.HttpUtil;
import payment.PaymentService;

import stubserver.StubServer;

/**
 * The application under Robolectric (it picks this class over the manifest's LeSuTongApplication):
 * starts the server stand-in of this JVM and points AppConfig at it, and gives the host a native
 * library folder (Fresco's SoLoader needs one) and Retrofit's Android platform before the real
 * onCreate runs. At the end of a test
 * it drops the card SDK's receivers, which its singleton would otherwise carry into the next test.
 * Glide's instance is dropped at the start of each test, with its start-up flag, which stays set
 * if a test ends while Glide starts on another thread (every later Glide call would then fail);
 * and ButterKnife's one-click-per-turn guard is opened, as a test that ends right after a click
 * leaves the task that opens it unrun (every later ButterKnife click would be ignored).
 * FileProvider's roots are read afresh: it keeps the first test's folders, and each test has others;
 * so is AppConfig's photo folder, which a process sets once from its external storage.
 * The card SDK's terminal manager and NFC terminal start afresh, as in a new process: they keep the
 * terminals an earlier test's host had (one without NFC leaves a later NFC test without its reader) and
 * the tag it laid. The payment stand-in is made anew for each test's application.
 * The host reports its external storage mounted, as a device with its storage in place does, with its
 * public folders (Pictures ...) in that storage, as on a device (the host keeps them apart by default).
 */
public class TestLeSuTongApplication extends LeSuTongApplication {

    @Override
    public void onCreate() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(Glide.class, "isInitializing", false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        AppConfig.imageDirPath = new File(android.os.Environment.getExternalStorageDirectory(), "etc2mobile/images").getAbsolutePath();
        AppConfig.imageDir = AppConfig.imageDirPath + File.separator;
        ReflectionHelpers.setStaticField(MoblieTerminalManager.class, "mTerminalModel", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(MoblieTerminalManager.class, "mMobileTerminals")).clear();
        ReflectionHelpers.setStaticField(NfcTerminal.class, "mNfcTerminal", null);
        ReflectionHelpers.setStaticField(PaymentService.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        try {
            StubServer.startShared();
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
        // On a device Retrofit hands its callbacks to the main thread: it knows Android by
        // java.vm.name "Dalvik", which the host JVM is not. Its platform is chosen once, here, as on
        // a device; OkHttp's first, as the host JVM's (as Android it would look for the device's TLS).
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        File libs = new File(System.getProperty("java.io.tmpdir"), "etc2mobile-native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        // android-async-http keeps one HttpContext for all its requests, and the HttpClient under it
        // reads each request's connection from there: two requests in flight can take each other's
        // ("Connection has been shut down"), at random. Under the host they run one after another,
        // on a pool that AppRun.waitForReplies can ask.
        for (Class<?> owner : new Class<?>[] {HttpRequestDao.class, HttpUtil.class}) {
            AsyncHttpClient client = ReflectionHelpers.getStaticField(owner, "client");
            client.setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()));
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            BleEngine.INSTANCE.unregisterSmartReceiver();
        } catch (RuntimeException ignored) {
            // not registered in this test
        }
        BleEngine.INSTANCE.unregisterGattReceiver(); // registered, if at all, in this test
        super.onTerminate();
    }
}
