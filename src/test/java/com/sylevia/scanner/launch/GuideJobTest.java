/*
 * Checks the guide shown after consent. With isAllow already set, LaunchActivity routes to
 * SplashActivity. Its three-page pager shows the page indicator and hides the next button until
 * the last page, where the two swap. Tapping next stores isStart and opens LoginActivity, so a
 * later launch goes straight to LoginActivity. launch builds and destroys one LaunchActivity and
 * returns the intent it started, so each call checks one routing decision.
 */
package com.sylevia.scanner.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.databinding.ActivitySplashBinding;
import com.sylevia.scanner.launch.ui.LaunchActivity;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.launch.ui.SplashActivity;
import com.wu.base.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    @Test
    public void guide() {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(TestSupport.app());
        prefs.setValue("isAllow", true);
        Intent next = launch();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = TestSupport.start(next);
        ActivitySplashBinding binding = (ActivitySplashBinding) splash.binding;
        assertEquals(3, binding.vpContent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.cnav.getVisibility());
        assertEquals(View.GONE, binding.tvNext.getVisibility());
        binding.vpContent.setCurrentItem(2, false);
        // setCurrentItem with smooth scrolling off jumps straight to the last page, and the wait
        // covers a visibility change made in a page callback.
        TestSupport.idleUntil(() -> binding.tvNext.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.GONE, binding.cnav.getVisibility());
        binding.tvNext.performClick();
        assertTrue(prefs.getBoolValue("isStart"));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // later starts skip the guide
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * awaitStarted waits up to 5 s because the routing may be posted rather than done in onCreate.
     */
    private static Intent launch() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = TestSupport.awaitStarted(5000);
        controller.destroy();
        return next;
    }
}
