/*
 * Tests the app update flow against the stub server. With Wi-Fi on and service permissions
 * granted, MainActivity's update check starts DownAPKService, and its download stores the file
 * path and MD5 in preferences under keys ending in the URL. A later check that finds a matching
 * file offers to install it. updateScreen drives UpdateActivity's OK and back buttons while
 * recording UpdateStateObservable notifications. updateRules feeds processUpdate by hand to show
 * which infos are ignored and when a permission or a new download is asked. Helpers build
 * UpdateInfo from JSON, wait for a started service and set the active network type.
 */
package com.sylevia.scanner.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.UpdateActivity;
import com.sylevia.scanner.main.view.MainView;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.common.update.DownAPKService;
import com.wu.common.update.DownloadDialogActivity;
import com.wu.common.update.UpdateStateObservable;
import com.wu.common.update.VersionInfo;
import com.wu.common.utils.ThirdConstant;
import com.wu.net.constant.ScanConstant;
import com.wu.net.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    /**
     * Download URL the update check yields in these tests; its file on the stub server is
     * stubs/server/data/app/scanner_2035.apk, and it is shown as V 2.0.3.5.
     */
    static final String APK = ScanConstant.BASE_URL + "app/scanner_2035.apk";

    @Test
    public void updateCheckDownloadAndInstall() throws Exception {
        TestSupport.login("update-job");
        // Granted permissions plus Wi-Fi let the check start the download without asking or
        // offering a dialog.
        shadowOf(TestSupport.app()).grantPermissions(ThirdConstant.permissionsServiceQ);
        wifi(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent download = awaitService();
        assertEquals(APK, download.getStringExtra("downUrl"));
        // Robolectric only records startService, so the service is built from the recorded intent
        // and given one start command (flags 0, startId 1).
        Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);

        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(main);
        // The MD5 entry is written only when the download finishes, so an empty value means it is
        // still running.
        assertTrue(TestSupport.idleUntil(() -> !prefs.getValue("download_file_md5_" + APK).isEmpty(), 30000));
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/data/app/scanner_2035.apk"));
        assertTrue(new File(prefs.getValue("download_file_path_" + APK)).isFile());
        // The digest is read as an unsigned BigInteger and printed as 32 lowercase hex digits with
        // leading zeros kept, matching the stored format.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));
        assertEquals(md5, prefs.getValue("download_file_md5_" + APK));

        // the next check finds the whole file: install dialog -> installer
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        // This check finds the stored path and a matching MD5, so it starts the dialog in
        // "install" mode instead of downloading again.
        main.getPresenter().checkUpdate(main);
        Intent dialog = TestSupport.awaitStarted(30000);
        assertEquals(DownloadDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("install", dialog.getStringExtra("type"));
        DownloadDialogActivity install = TestSupport.start(dialog);
        assertEquals("V 2.0.3.5", ((TextView) install.findViewById(R.id.tv_code)).getText().toString());
        // FileProvider keeps the roots of the first test's directories in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The right button starts ACTION_VIEW on the APK with the package-archive MIME type, using
        // a FileProvider URI built after the cache was cleared.
        install.findViewById(R.id.btn_right).performClick();
        Intent installer = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void updateScreen() {
        List<Object> states = new ArrayList<>();
        // Records every notified value so the sequence can be compared at the end.
        Observer observer = (o, arg) -> states.add(arg);
        UpdateStateObservable.getInstance().addObserver(observer);
        VersionInfo info = new VersionInfo();
        info.setVersionName("2.0.3.5");
        info.setDownloadUrl(APK);
        // A plain started Activity serves as the caller; the UpdateActivity intent it sends is
        // then built by start.
        UpdateActivity.startUpdateActivity(Robolectric.buildActivity(Activity.class).setup().get(), info);
        UpdateActivity update = TestSupport.start(TestSupport.nextStarted());
        assertEquals("V 2.0.3.5", update.binding.tvCode.getText().toString());

        // OK -> storage permission asked; granted -> download starts, screen closes
        update.binding.btOk.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(update).getLastRequestedPermission();
        assertEquals(UpdateActivity.REQUEST_CODE_START_DOWNLOAD_READ_WRITE, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(TestSupport.app()).grantPermissions(asked.requestedPermissions);
        // Result 0 means granted, so the download service starts, a toast appears and the screen
        // closes.
        update.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals(APK, awaitService().getStringExtra("downUrl"));
        assertEquals("正在更新请稍候...", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());

        // back closes a screen that is not a forced update
        update = TestSupport.start(update.getIntent());
        update.onBackPressed();
        assertTrue(update.isFinishing());
        UpdateStateObservable.getInstance().deleteObserver(observer);
        // Between adding and removing the observer, exactly two notifications arrive, both 1.
        assertEquals(List.of(1, 1), states);
    }

    @Test
    public void updateRules() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainView view = main.getMvpView();
        String url = ScanConstant.BASE_URL + "app/scanner_2040.apk";
        wifi(false);
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        // A null info, an empty URL and an older version 2034 each start nothing and ask for
        // nothing, so the last request is still 113 from setup.
        view.processUpdate(null);
        view.processUpdate(info(2040, ""));
        view.processUpdate(info(2034, url));
        assertNull(TestSupport.nextStarted());
        assertNull(shadowOf(TestSupport.app()).getNextStartedService());
        assertEquals(113, shadowOf(main).getLastRequestedPermission().requestCode);

        // newer, not on Wi-Fi: storage permission first; a file whose MD5 differs is offered for download again
        view.processUpdate(info(2040, url));
        // Without file permissions, a newer version asks for them with 111 before anything else.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(TestSupport.nextStarted());
        shadowOf(TestSupport.app()).grantPermissions(ThirdConstant.permissionsFile);
        File apk = new File(main.getFilesDir(), "scanner_2040.apk");
        // The stored MD5 does not belong to these three bytes, so the file counts as not
        // downloaded and the "download" dialog is offered.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(main);
        prefs.setValue("download_file_path_" + url, apk.getPath());
        prefs.setValue("download_file_md5_" + url, "0123456789abcdef0123456789abcdef");
        view.processUpdate(info(2040, url));
        Intent dialog = TestSupport.nextStarted();
        assertEquals(DownloadDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("download", dialog.getStringExtra("type"));

        // the update screen counts background location; denied for good -> dialog -> settings
        VersionInfo info = new VersionInfo();
        info.setDownloadUrl(APK);
        UpdateActivity.startUpdateActivity(main, info);
        UpdateActivity update = TestSupport.start(TestSupport.nextStarted());
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // Here results {0, -1} give {false, true}, unlike MainPresenter's {true, false} for the
        // same input.
        assertArrayEquals(new boolean[]{false, true}, update.getPresenter().onRequestPermissionsResult(update, 0, both, new int[]{0, -1}));
        // A storage denial with no rationale shows the download-permission dialog, whose right
        // button opens settings while the screen stays open.
        update.onRequestPermissionsResult(UpdateActivity.REQUEST_CODE_START_DOWNLOAD_READ_WRITE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(update.getString(R.string.dialog_imagepicker_permission_down_app), MainJobTest.click(R.id.btn_right));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestSupport.nextStarted().getAction());
        assertFalse(update.isFinishing());
    }

    private static UpdateInfo info(int versionCode, String url) {
        // The URL is pasted into the JSON text unescaped, so it must not contain quotes or
        // backslashes.
        return new Gson().fromJson("{\"versionCode\":" + versionCode + ",\"versionName\":\"x\",\"downloadUrl\":\"" + url + "\"}", UpdateInfo.class);
    }

    static Intent awaitService() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent; each poll takes the next started
        // service, and the first one found must be DownAPKService.
        TestSupport.idleUntil(() -> (started[0] = shadowOf(TestSupport.app()).getNextStartedService()) != null, 30000);
        assertEquals(DownAPKService.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected network, Wi-Fi or mobile by the flag, with subtype 0 and marked
        // available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }
}
