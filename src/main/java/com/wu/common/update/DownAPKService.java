/*
 * Foreground service that downloads one APK per start command. onStartCommand posts a progress
 * notification and starts an OkHttp download into the app's external Downloads directory. The HTTP
 * callback thread writes the file and posts progress, failure or success to the main thread
 * through handler. On success the file's MD5 and path are saved in the shared preferences, the
 * installer opens if asked, and the service stops. On failure a toast is shown and the service
 * stops too.
 */
package com.wu.common.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.wu.base.util.AlertUtil;
import com.wu.base.util.MD5Util;
import com.wu.base.util.SharedPreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK at extra "downUrl" as a foreground service. The file's path and MD5 are stored
 * under "download_file_path_" + url and "download_file_md5_" + url; with extra "install" the
 * installer is opened afterwards.
 */
public class DownAPKService extends Service {

    private static final int NOTIFICATION_ID = 1029;
    private static final String CHANNEL_ID = "download_apk";

    /**
     * Bound to the main looper, so every listener call, including notification updates and toasts,
     * runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt on each start command and reused for every progress update.
     */
    private NotificationCompat.Builder notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels are needed from API 26. Creating one whose id already exists adds no second
            // channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // Starts at 0 of 100 and alerts only once, so later progress updates make no sound.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("正在下载新版本")
                .setProgress(100, 0, false)
                .setOnlyAlertOnce(true);
        startForeground(NOTIFICATION_ID, notification.build());

        final String downUrl = intent.getStringExtra("downUrl");
        final boolean install = intent.getBooleanExtra("install", false);
        // Named after the URL's last path segment, so a URL ending in /files/app.apk is saved as
        // app.apk, replacing any earlier file of that name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(downUrl).getLastPathSegment());
        download(downUrl, file, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                try {
                    SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(DownAPKService.this);
                    // Any failure while hashing or storing is reported like a failed download, so
                    // nothing is installed.
                    helper.setValue("download_file_md5_" + downUrl, MD5Util.getMD5(file.getPath()));
                    helper.setValue("download_file_path_" + downUrl, file.getPath());
                } catch (Exception e) {
                    onDownloadFailed("下载失败");
                    return;
                }
                if (install) {
                    install(file);
                }
                stop();
            }

            @Override
            public void onDownloading(int progress) {
                notification.setProgress(100, progress, false);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.notify(NOTIFICATION_ID, notification.build());
            }

            @Override
            public void onDownloadFailed(String content) {
                AlertUtil.showDeftToast(DownAPKService.this, content);
                stop();
            }
        });
        // After the process is killed the system does not restart the service, so an unfinished
        // download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Fetches url into file on OkHttp's thread; the listener is called on the main thread.
     */
    private void download(String url, final File file, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onDownloadFailed("下载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // res, in and out are closed on every path. The file is opened, and emptied, even
                // when the status turns out unsuccessful.
                try (Response res = response; InputStream in = res.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!res.isSuccessful()) {
                        throw new IOException("HTTP " + res.code());
                    }
                    // contentLength is -1 when the server sends none. In that case progress stays
                    // 0 and no update is posted.
                    long total = res.body().contentLength();
                    long done = 0;
                    int lastProgress = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Long arithmetic avoids overflow: 10,000,000 of 40,000,000 bytes gives
                        // 25.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts only when the whole percent changes, so at most 100 times. A value
                        // of 0 is never posted.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                } catch (IOException e) {
                    handler.post(() -> listener.onDownloadFailed("下载失败"));
                    return;
                }
                // Reached only when the loop ended and all streams closed without an IOException.
                handler.post(() -> listener.onDownloadSuccess(file));
            }
        });
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package with the suffix
            // .FileProvider. The read-permission flag lets the installer open the content URI.
            Uri apkUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".FileProvider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void stop() {
        // Removes the notification, then ends the service.
        stopForeground(true);
        stopSelf();
    }
}
