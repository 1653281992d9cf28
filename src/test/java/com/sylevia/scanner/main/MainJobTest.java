/*
 * Covers MainActivity's tabs, runtime permission handling and double-back exit. Setup asks for
 * permissions with code 113, isHaveCamera asks with 112 and isHaveFile with 111. The test feeds
 * results by hand through onRequestPermissionsResult and uses click to press a dialog button,
 * checking that the dialog was showing and is dismissed. A denial without a rationale counts as
 * permanent and leads to the settings page or to closing, while a denial with a rationale shows a
 * dialog that asks again. permissionResults calls MainPresenter directly and checks the boolean
 * pair it returns and the requests that checkPermissions makes.
 */
package com.sylevia.scanner.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.presenter.MainPresenter;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.MineFragment;
import com.wu.common.ui.FinishAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Test
    public void mainTabsPermissionsAndExit() {
        TestSupport.login("main-job");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // The shadow records only the latest requestPermissions call, so each later read sees the
        // newest request.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(113, asked.requestCode);

        TabLayout tabs = main.binding.tabs;
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("识别记录", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());
        tabs.getTabAt(2).select();
        // The fragment for tab 2 may be created after the selection, hence the wait before the
        // pager position is checked.
        assertTrue(TestSupport.idleUntil(() -> main.getMvpView().getCurrentFragment(2) instanceof MineFragment, 5000));
        assertEquals(2, main.binding.vpContent.getCurrentItem());

        // 113 denied for good -> dialog -> the app's settings page
        main.onRequestPermissionsResult(113, asked.requestedPermissions, denied(asked.requestedPermissions.length));
        assertEquals(main.getString(R.string.dialog_permission_service), click(R.id.btn_right));
        Intent settings = TestSupport.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(main.isNeverAsk);

        // 112 denied, may ask again -> dialog -> asked again
        assertFalse(main.isHaveCamera());
        assertEquals(112, shadow.getLastRequestedPermission().requestCode);
        // Once a rationale is allowed, the same denial leads to a dialog whose right button
        // requests again with 112 instead of opening settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.onRequestPermissionsResult(112, new String[]{Manifest.permission.CAMERA}, denied(1));
        assertEquals(main.getString(R.string.dialog_imagepicker_permission_camera_nerver_ask_message), click(R.id.btn_right));
        assertEquals(112, shadow.getLastRequestedPermission().requestCode);

        // 111 denied for good -> dialog; cancel closes the screen
        assertFalse(main.isHaveFile());
        asked = shadow.getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        main.onRequestPermissionsResult(111, asked.requestedPermissions, denied(asked.requestedPermissions.length));
        String sdcard = main.getString(R.string.dialog_imagepicker_permission_sdcard_message);
        // The left button of the permanent file-permission dialog shows the message as a toast and
        // finishes the activity.
        assertEquals(sdcard, click(R.id.btn_left));
        assertEquals(sdcard, ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // back twice leaves the app
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing queued intents ensures the null after the first back means that back press
        // started nothing.
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        again.onBackPressed();
        assertEquals("再次点击 退出应用", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());
        // The second back press, soon after the first, starts FinishAllActivity and finishes the
        // screen.
        again.onBackPressed();
        assertEquals(FinishAllActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void permissionResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPresenter presenter = main.getPresenter();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // For 113 with results {0, -1} the pair is {true, false}; for 112 with {-1, 0} it is
        // {false, true} without a rationale and {false, false} once the camera rationale flag is
        // set.
        assertArrayEquals(new boolean[]{true, false}, presenter.onRequestPermissionsResult(main, 113, both, new int[]{0, -1}));
        assertArrayEquals(new boolean[]{false, true}, presenter.onRequestPermissionsResult(main, 112, both, new int[]{-1, 0}));
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertArrayEquals(new boolean[]{false, false}, presenter.onRequestPermissionsResult(main, 112, both, new int[]{-1, 0}));

        // a rationale shows the app's dialog instead of asking; empty names and background location are skipped
        assertFalse(presenter.checkPermissions(main, new String[]{"", Manifest.permission.CAMERA}, 112, "相机", true));
        assertEquals(113, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("相机", click(R.id.btn_right));
        assertEquals(112, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(presenter.checkPermissions(main, both, 112, "相机", true));
    }

    /**
     * Fills n results with -1, the denied value; 0 elsewhere in these tests means granted.
     */
    static int[] denied(int n) {
        int[] results = new int[n];
        java.util.Arrays.fill(results, -1);
        return results;
    }

    /** Clicks a button of the dialog on screen and returns the dialog's message. */
    public static String click(int buttonId) {
        // Uses the most recent dialog, so it must be called while the wanted dialog is the latest
        // one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        dialog.findViewById(buttonId).performClick();
        assertFalse(dialog.isShowing());
        return text;
    }
}
