/*
 * Helpers that change an activity window's status bar: its colour, a transparent bar with content
 * underneath, a black overlay view, the icon shade, and the bar's height in pixels.
 */
package com.wu.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    private static final String TRANSLUCENT_VIEW_TAG = "status_bar_translucent_view";

    /**
     * Colours the status bar; alpha (0-255) darkens the colour, 0 keeps it as it is.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // Translucent status must be off and system-bar backgrounds on, or the colour set below is
        // not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Scales each channel by 1 - alpha/255 and rounds. Alpha 51 gives 0.8, so red 200 becomes
        // 160. Alpha 255 gives black, and the colour's own alpha is kept.
        float a = 1 - alpha / 255f;
        window.setStatusBarColor(Color.argb(Color.alpha(color), (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }

    /**
     * Transparent status bar with the content drawn under it.
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs into the current flags so earlier settings stay. LAYOUT_FULLSCREEN lets content
        // start at the top of the screen under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Lays a black view of the given alpha (0-255) over the status bar area.
     */
    public static void addTranslucentView(Activity activity, int alpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Found by tag, so repeated calls reuse one overlay and only change its colour.
        View view = decor.findViewWithTag(TRANSLUCENT_VIEW_TAG);
        if (view == null) {
            view = new View(activity);
            view.setTag(TRANSLUCENT_VIEW_TAG);
            // Spans the full width and the status bar's height. When no height is found, the view
            // is 0 px tall.
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * 浅色模式: dark status bar icons.
     */
    public static void setLightMode(Activity activity) {
        // The light-bar flag exists only from API 23, so on older systems nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 深色模式: light status bar icons.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, which yields 0 here.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
