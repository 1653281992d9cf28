package com.sylevia.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.wxapi.WXEntryActivity;
import com.sylevia.scanner.wxapi.WechatLoginObservable;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wu.net.utils.UserUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the job tests: running the looper, playing WeChat's part, drawing pictures. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) until cond holds; the app's background threads keep working. */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent awaitStarted(long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null, timeoutMs);
        return next[0];
    }

    /** Builds and resumes the activity an intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void waitForServer() {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", 8089)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("stand-in server not running", e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
        }
    }

    /** Logs in as WeChat would: the login screen is open and WeChat hands its auth code to the entry activity. */
    public static LoginActivity login(String code) {
        waitForServer();
        // a new user replaces the stored one; login screens of earlier tests stop listening
        UserUtil.clearUser(app());
        WechatLoginObservable.getInstance().deleteObservers();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        if (!idleUntil(() -> UserUtil.getUserInfo(app()) != null, 30000)) {
            throw new IllegalStateException("login did not finish");
        }
        return login;
    }

    /** Draws lines of large black text on white (blank when no lines) and writes it as a PNG. */
    public static File picture(File file, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(900, 140 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 140 + 110 * i, paint);
        }
        return write(file, bitmap);
    }

    public static File write(File file, Bitmap bitmap) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** The picture the camera stand-ins hand back. */
    public static File cameraPicture(String... lines) {
        return picture(new File(System.getProperty("scan.camera_source")), lines);
    }
}
