package com.sylevia.scanner.application;

import android.app.Application;
import android.content.SharedPreferences;

import com.wu.net.utils.NetUtil;

/**
 * The app's Application. Besides handing itself to NetUtil, it keeps the ID-card watermark
 * settings, saved in SharedPreferences so they come back on the next start.
 */
public class ScanFileApplication extends Application {

    private static ScanFileApplication instance;
    private SharedPreferences watermark;

    public static ScanFileApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetUtil.setApplication(this);
        watermark = getSharedPreferences("watermark", MODE_PRIVATE);
    }

    public String getWmText() {
        return watermark.getString("text", "");
    }

    public void setWmText(String text) {
        watermark.edit().putString("text", text).apply();
    }

    /**
     * Seek bar progress; the text size in sp is progress + 5.
     */
    public int getWmTextSizeProgress() {
        return watermark.getInt("textSizeProgress", 15);
    }

    public void setWmTextSizeProgress(int progress) {
        watermark.edit().putInt("textSizeProgress", progress).apply();
    }

    /**
     * Degrees, 0..360.
     */
    public int getWmRotation() {
        return watermark.getInt("rotation", 45);
    }

    public void setWmRotation(int rotation) {
        watermark.edit().putInt("rotation", rotation).apply();
    }

    /**
     * Seek bar progress in dp.
     */
    public int getWmSpacingProgress() {
        return watermark.getInt("spacingProgress", 20);
    }

    public void setWmSpacing(int spacingProgress) {
        watermark.edit().putInt("spacingProgress", spacingProgress).apply();
    }

    /**
     * ARGB colour; the alpha is the alpha bar's value.
     */
    public int getWmColor() {
        return watermark.getInt("color", 0x80808080);
    }

    public void setWmColor(int color) {
        watermark.edit().putInt("color", color).apply();
    }
}
