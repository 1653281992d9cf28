/*
 * Exercises logout and account removal from SettingActivity. Both paths open a confirmation dialog
 * whose buttons MainJobTest.click presses, returning the button text. Confirming must clear the
 * stored user, start LoginActivity and then FinishAllActivity in that order, and finish the
 * settings screen; assertLoggedOut checks all of this. Each path needs its own login, because the
 * first path clears the user.
 */
package com.sylevia.scanner.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.main.MainJobTest;
import com.sylevia.scanner.mine.ui.SettingActivity;
import com.wu.common.ui.FinishAllActivity;
import com.wu.net.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void logoutAndUnregister() {
        TestSupport.login("settings-job");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen shows this fixed version string.
        assertEquals("2.0.3.4", settings.binding.tvVersion.getText().toString());

        // logout: cancel keeps the user, confirm clears it and opens login
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        settings.findViewById(R.id.rl_logout).performClick();
        // On the logout dialog the left button carries the cancel text. Pressing it keeps the user
        // and starts nothing.
        assertEquals(settings.getString(R.string.string_un_logout), MainJobTest.click(R.id.btn_left));
        assertNotNull(UserUtil.getUserInfo(settings));
        assertNull(TestSupport.nextStarted());
        settings.findViewById(R.id.rl_logout).performClick();
        MainJobTest.click(R.id.btn_right);
        assertLoggedOut(settings);

        // unregister: confirm clears the user and opens login
        TestSupport.login("settings-job-2");
        // A new settings activity is built because the previous one is already finishing.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clears earlier starts so that assertLoggedOut reads only the intents from this
        // confirmation.
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        settings.binding.rlUnRegist.performClick();
        // On the unregister dialog the right button is the confirming one and carries the
        // unregister text.
        assertEquals(settings.getString(R.string.string_un_regist), MainJobTest.click(R.id.btn_right));
        assertLoggedOut(settings);
    }

    /**
     * The two nextStarted calls consume intents in order, so LoginActivity must be started before
     * FinishAllActivity.
     */
    private static void assertLoggedOut(SettingActivity settings) {
        assertNull(UserUtil.getUserInfo(settings));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(FinishAllActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
