/*
 * Taps the privacy, agreement and contact rows of SettingActivity and checks the URL that each
 * resulting WebActivity actually loads into its web view. open follows one row from the click to
 * the loaded URL. find locates the WebView anywhere under the web_root container by depth-first
 * search. No login is done, so these pages must open without a user.
 */
package com.sylevia.scanner.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.mine.ui.SettingActivity;
import com.wu.common.ui.WebActivity;
import com.wu.net.constant.ScanConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Test
    public void webPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String app = settings.getString(R.string.app_name);
        // The privacy and agreement pages get "?app=" plus the app name; the contact page gets no
        // query.
        assertEquals(ScanConstant.BASE_URL + "page/privacy.html?app=" + app, open(settings, R.id.rl_ys));
        assertEquals(ScanConstant.BASE_URL + "page/agreement.html?app=" + app, open(settings, R.id.rl_yh));
        assertEquals(ScanConstant.BASE_URL + "page/contact.html", open(settings, R.id.rl_lxwm));
    }

    /** Taps a row, opens the page screen it asks for and returns the URL its web view loaded. */
    private static String open(Activity from, int rowId) {
        from.findViewById(rowId).performClick();
        Intent intent = TestSupport.nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // TestSupport.start turns the started intent into a running WebActivity, so that its
        // layout and web view exist.
        WebActivity web = TestSupport.start(intent);
        WebView view = find(web.findViewById(R.id.web_root));
        // A web view that is not attached would show nothing even with a URL loaded.
        assertTrue(view.isAttachedToWindow());
        // Robolectric's shadow records the argument of the last loadUrl call.
        return shadowOf(view).getLastLoadedUrl();
    }

    /**
     * Returns the view itself if it is a WebView; otherwise it searches the children in order and
     * returns the first match, or null if there is none. The loop stops as soon as found is
     * non-null.
     */
    private static WebView find(View view) {
        WebView found = view instanceof WebView ? (WebView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
