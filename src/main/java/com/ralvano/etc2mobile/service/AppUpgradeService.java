/*
 * Downloads an app update APK in a started service, reports progress through one notification and
 * installs the result. onStartCommand rejects repeated or restarted starts. Otherwise
 * startDownload creates the target file, shows the start notification and hands a listener to
 * ApkDownloader. Progress callbacks replace notification 100 in place. Success cancels it and, on
 * the main looper, installs the file only if its package name and signatures match this app. A
 * failure or a mismatch shows a retry notification and posts "failed" on RxBus. The downloading
 * flag is the state shared between the start path and the listener callbacks.
 */
package com.ralvano.etc2mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ralvano.etc2mobile.mvp.main.view.impl.SplashActivity;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import app.download.ApkDownloader;
import app.download.DownloadListener;

import app.util.RxBus;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.util.DebugLog;
import app.util.LxLog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

public class AppUpgradeService extends Service {
    /**
     * Set in onCreate; the show methods and the success callback use it without a null check, so
     * they rely on onCreate having run first.
     */
    private NotificationManager notificationManager;
    /**
     * True from an accepted start until the listener reports success or failure; while it is true,
     * further start commands begin nothing.
     */
    private boolean downloading = false;
    private final int maxProgress = 100;
    /**
     * Shows the percentage with two fixed decimals, so a progress value of 42 appears as 42.00.
     */
    private static final DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Lets the success callback move installation onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppUpgradeService() {
    }

    /**
     * 创建通知，Android 8.0 及以上使用通知渠道
     */
    private Notification buildNotification(String tickerText, String contentTitle, boolean isProgress, PendingIntent pendingIntent) {
        // Android 8.0 and later require a channel. createNotificationChannel on an id that already
        // exists does not reset the user's settings, so recreating channel "1" on every build is
        // repeatable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1",
                    "PUSH_CHANNEL_APP_UPGRADE",
                    NotificationManager.IMPORTANCE_HIGH);
            //静音
            channel.enableVibration(false);
            // The empty pattern and null sound keep this high-importance channel silent.
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            if (null != notificationManager) {
                notificationManager.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(this, "1")
                    .setContentTitle("河北ETC") //通知渠道标题
                    .setTicker(tickerText)
                    .setContentText(contentTitle)
                    .setSmallIcon(R.drawable.icon_notify)
                    .setContentIntent(pendingIntent)
                    .setChannelId("1") //通知渠道id
                    .setPriority(Notification.PRIORITY_MAX);//顶级紧急通知
            // A progress notification gets an indeterminate bar, so the real percentage appears
            // only in the content text; setProgress(0, 0, false) shows no bar for the failure
            // notice.
            if (isProgress) {
                builder.setProgress(100, 0, true);
            } else {
                builder.setProgress(0, 0, false);
            }
            return builder.build();
        } else {
            // Before 8.0 there are no channels, so the compat builder gets no channel id and no
            // priority here.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setContentTitle("河北ETC")
                    .setTicker(tickerText)
                    .setSmallIcon(R.drawable.icon_notify)
                    .setContentText(contentTitle)
                    .setContentIntent(pendingIntent);
            if (isProgress) {
                builder.setProgress(100, 0, true);
            } else {
                builder.setProgress(0, 0, false);
            }
            Notification notification = builder.build();
            return notification;
        }
    }

    /**
     * 安装apk文件
     */
    private void installApk(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(AppUpgradeService.this, "com.ixvedor.mobile.fileprovider", file);
            i.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            // Older versions still accept a plain file URI.
            i.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        // Needed because the installer is started from a service context rather than an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * 校验apk包名与签名是否与当前应用一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeThisApp(File file) {
        // Rejects the archive if it cannot be parsed, names another package or carries no
        // signatures. Otherwise Arrays.equals requires the same signatures in the same order as
        // the installed app. Any lookup failure or runtime error also yields false, and the caller
        // then deletes the file.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Called only from onStartCommand after downloading was set. The start notification is posted
     * before the request, so notification 100 exists before any progress update replaces it.
     */
    private void startDownload() {
        File apkFile = ApkDownloader.createApkFile();
        showStartNotification();
        // The debug flag selects the test endpoint; otherwise the configured REST base URL plus
        // the latest-version download path is used.
        String Url = AppConfig.debugEnabled ?
                "https://uat.example/svipcarduat/basic/appVersion/downloadLastHB"
                : AppConfig.restServiceUrl + "/v3/downloadLast?city_type=3&downJump=true";

        ApkDownloader.download(apkFile, Url,
                new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        LxLog.error("onDownloadFinish");
                        // Removes the progress notification before installation begins.
                        notificationManager.cancel(100);
                        // Clearing the flag lets a later start command begin a new download.
                        downloading = false;
                        // Posting makes the signature check and the installer launch run on the
                        // main looper, whatever thread the downloader calls back on.
                        mainHandler.post(() -> install(apkFile));

                    }

                    private void install(File apkFile) {
                        // Only an archive that matches this app's package and signatures reaches
                        // the installer. Any other file is deleted, and the user sees the same
                        // failure notice and RxBus event as a failed download.
                        if (isSignedLikeThisApp(apkFile)) {
                            installApk(apkFile);
                        } else {
                            apkFile.delete();
                            showFailedNotification();
                            RxBus.getInstance().post("failed", true);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        LxLog.error("progress：" + progress);
                        // The int percentage is widened to double for formatting.
                        showProgressNotification(progress);
                    }

                    @Override
                    public void onFailure() {
                        // Here the file is only marked for deletion when the virtual machine
                        // exits, not deleted at once as on a signature mismatch.
                        apkFile.deleteOnExit();
                        showFailedNotification();
                        downloading = false;
                        RxBus.getInstance().post("failed", true);
                    }
                });

        String logInfo = "DownLoadurl:http://cdn.example/etc-rest/service/v3/downloadLast?city_type=3&downJump=true";
        LxLog.error(logInfo);
    }


    public void showFailedNotification() {
        DebugLog.error("notifyFailed");
        // Tapping this notification starts the service again. Since downloading is false by then,
        // onStartCommand begins a fresh download.
        Intent intent = new Intent(getApplicationContext(), AppUpgradeService.class);
        Notification notification = buildNotification("河北ETC 下载失败", "下载失败，点击重新下载", false,
                PendingIntent.getService(getApplicationContext(), 100,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Id 100 is shared with the start and progress notifications, so this replaces whichever
        // one is showing.
        notificationManager.notify(100, notification);
    }

    public void showProgressNotification(double progress) {
        DebugLog.error("notifyProgress -- " + progress);
        // Tapping opens the splash screen as a launcher intent and brings the existing task
        // forward if needed; it does not touch the download.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(getApplicationContext(), SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_CANCEL_CURRENT replaces the earlier PendingIntent with request code 0 on every
        // progress update.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = buildNotification("河北ETC 正在下载", "正在下载，下载进度：" + format.format(progress) + "%", true, contentIntent);

        notificationManager.notify(100, notification);
    }

    public void showStartNotification() {
        DebugLog.error("notifyStart");
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(getApplicationContext(), SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Has the same tap target as the progress notification, with the text starting at 0%.
        Notification notification = buildNotification("河北ETC 开始下载", "正在下载，下载进度: 0%", true, pendingIntent);
        notificationManager.notify(100, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download is running does nothing, and so does a null intent, which the
        // system can pass when it restarts the service.
        if (downloading || intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The flag is raised before the storage check and lowered again if storage is unavailable,
        // so a failed check does not block later starts.
        downloading = true;
        if (!StorageUtils.isSdCardMounted()) {
            ToastUtil.showLong(getApplicationContext(), "SD卡不可用！");
            downloading = false;
            return super.onStartCommand(intent, flags, startId);
        }
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning null means clients cannot bind; the service works only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
