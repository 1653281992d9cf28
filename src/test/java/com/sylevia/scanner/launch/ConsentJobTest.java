/*
 * Walks the first-launch consent screen. LaunchActivity starts UserTipsActivity, which has a tips
 * panel and a second panel reached by cancel; both hold clickable links to web pages. The first
 * pass exits from the second panel, which finishes the screen and starts FinishAllActivity. The
 * same intent is then started again to tick the box and agree, after which the isAllow preference
 * is stored and SplashActivity is started after a delay. link taps a ClickableSpan and returns the
 * url extra of the WebActivity intent it starts.
 */
package com.sylevia.scanner.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.launch.ui.LaunchActivity;
import com.sylevia.scanner.launch.ui.SplashActivity;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.common.ui.FinishAllActivity;
import com.wu.common.ui.UserTipsActivity;
import com.wu.common.ui.WebActivity;
import com.wu.net.constant.ScanConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {

    @Test
    public void consent() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent tipsIntent = TestSupport.nextStarted();
        assertEquals(UserTipsActivity.class.getName(), tipsIntent.getComponent().getClassName());

        // links in both panels open the pages
        UserTipsActivity tips = TestSupport.start(tipsIntent);
        // The first span of the main text opens the privacy page, with the app name as the app
        // query parameter.
        assertEquals(ScanConstant.BASE_URL + "page/privacy.html?app=" + tips.getString(R.string.app_name), link(tips, R.id.text, 0));
        assertTrue(link(tips, R.id.text, 1).startsWith(ScanConstant.BASE_URL + "page/agreement.html"));
        assertTrue(link(tips, R.id.cancel_text, 1).startsWith(ScanConstant.BASE_URL + "page/agreement.html"));

        // not ticked -> prompt; cancel -> second panel; exit -> app closes
        tips.findViewById(R.id.tv_ok).performClick();
        // Agreeing without ticking only shows this prompt, and the screen stays open.
        assertEquals("请阅读《隐私政策》与《用户协议》内容，并勾选同意协议。", ShadowToast.getTextOfLatestToast());
        tips.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, tips.findViewById(R.id.user_back_root).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.user_tips_root).getVisibility());
        tips.findViewById(R.id.tv_exit).performClick();
        assertTrue(tips.isFinishing());
        assertEquals(FinishAllActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // back -> tips panel, tick, agree -> saved, 2 s countdown -> next screen
        tips = TestSupport.start(tipsIntent);
        tips.findViewById(R.id.tv_cancel).performClick();
        tips.findViewById(R.id.tv_back).performClick();
        assertEquals(View.VISIBLE, tips.findViewById(R.id.user_tips_root).getVisibility());
        tips.findViewById(R.id.check_agree).performClick();
        tips.findViewById(R.id.tv_ok).performClick();
        assertTrue(tips.isFinishing());
        assertTrue(SharedPreferencesHelper.getInstance(tips).getBoolValue("isAllow"));
        // After 1800 ms nothing has started yet, and 300 ms more (2100 ms in all) is enough for
        // the delayed start, so the delay lies between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(TestSupport.nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(SplashActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The consent flow never finishes LaunchActivity, and the controller ends its lifecycle
        // here.
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    /** Taps the n-th link of a text and returns the page URL it opens. */
    private static String link(UserTipsActivity tips, int textId, int n) {
        TextView text = tips.findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        // n is 0-based over the spans getSpans returns, and an n past the last span throws
        // ArrayIndexOutOfBoundsException.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[n].onClick(text);
        Intent web = TestSupport.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }
}
