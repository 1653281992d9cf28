/*
 * Keeps one process-wide Application, set by setApplication and read by getApplication, and
 * answers whether a network is currently connected.
 */
package com.wu.net.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 网络是否连接
     */
    public static boolean isConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all give false
        // instead of an exception.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
