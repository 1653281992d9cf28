/*
 * Walks the app from its launcher screen onward. For each screen it builds and resumes the
 * activity, runs the main looper until that activity records a start request or five seconds pass,
 * draws the window's decor view into a bitmap and saves it as index-ClassName.png. The recorded
 * intent becomes the next screen; a screen that starts nothing ends the walk.
 */
package com.sylevia.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -Pstart test): plays the host's part. Starts the app from its launcher
 * intent, follows each screen it opens and writes a PNG of it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // At most ten screens are visited, so an app that keeps starting activities cannot loop
        // forever.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            // The five-second limit is wall time; each round also moves the looper's clock 200 ms
            // forward, so delayed posts such as splash timers get to run.
            long end = System.currentTimeMillis() + 5000;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
            // height from a view that has not been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, a second screen of class MainActivity is saved as 1-MainActivity.png.
            File png = new File(dir, i + "-" + cls.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png);
            intent = next;
        }
    }
}
