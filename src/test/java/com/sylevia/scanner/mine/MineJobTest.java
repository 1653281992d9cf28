/*
 * Drives the mine tab of MainActivity under Robolectric for a logged-in user and checks the
 * profile header and where each list row sends the user. The test logs in through TestSupport,
 * selects tab index 2, and waits until the fragment has bound a non-empty nickname. It then taps
 * each row and reads the activity that row started. The helper row turns a tap into the started
 * Intent, and web returns the url extra of a WebActivity intent. sentToWechat scans Robolectric's
 * log for an OpenSDK send; it is package-visible so PayJobTest can reuse it.
 */
package com.sylevia.scanner.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.databinding.FragmentMineBinding;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.MineFragment;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.mine.ui.SettingActivity;
import com.wu.common.ui.WebActivity;
import com.wu.net.constant.ScanConstant;
import com.wu.net.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    @Test
    public void mineTab() {
        TestSupport.login("mine-job");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 holds the mine fragment, and getCurrentFragment(2) below must use the same
        // index.
        main.binding.tabs.getTabAt(2).select();
        // A one-element array lets the lambda store the fragment it found, because a lambda can
        // only capture effectively final locals.
        MineFragment[] mine = new MineFragment[1];
        // Polls for up to 30000 ms until the fragment exists and its nickname text is non-empty,
        // which shows the user info has been bound.
        assertTrue(TestSupport.idleUntil(() -> (mine[0] = (MineFragment) main.getMvpView().getCurrentFragment(2)) != null
                && mine[0].binding.versionDesSetting.getText().length() > 0, 30000));
        FragmentMineBinding binding = mine[0].binding;

        // user info: not VIP, nickname, avatar from the backend
        assertTrue(binding.versionDesSetting.getText().toString().startsWith("微信用户"));
        assertEquals(0, UserUtil.getNetUserInfo(main).getIs_vip());
        assertEquals("充值", binding.xufei.getText().toString());
        assertEquals(View.GONE, binding.vipLevel.getVisibility());
        assertEquals(View.GONE, binding.endTime.getVisibility());
        // The avatar loads asynchronously, so the test waits until the image view holds a bitmap
        // 64 pixels wide.
        assertTrue(TestSupport.idleUntil(() -> {
            Drawable d = binding.ivIcon.getBigCircleImageView().getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
        }, 30000));

        // rows: share, contact, privacy, agreement, settings; buy
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        // With the log cleared, sentToWechat can only see a request made by the share tap below.
        ShadowLog.clear();
        // The share row at position 0 starts no activity, so row returns null; its OpenSDK request
        // is checked on the next line.
        assertNull(row(binding, 0));
        assertTrue(sentToWechat());
        assertEquals(ScanConstant.BASE_URL + "page/contact.html", web(row(binding, 1)));
        assertEquals(ScanConstant.BASE_URL + "page/privacy.html?app=" + main.getString(R.string.app_name), web(row(binding, 2)));
        // Only a prefix is checked for the agreement page, unlike the exact match used for the
        // privacy URL.
        assertTrue(web(row(binding, 3)).startsWith(ScanConstant.BASE_URL + "page/agreement.html"));
        assertEquals(SettingActivity.class.getName(), row(binding, 4).getComponent().getClassName());
        binding.xufei.performClick();
        // The buy button opens PayActivity whatever the user's VIP state.
        assertEquals(PayActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /** The OpenSDK got a request for WeChat (which is not installed here). */
    static boolean sentToWechat() {
        // A log entry counts only if both the OpenSDK tag and the sendReq message prefix match.
        return ShadowLog.getLogs().stream().anyMatch(l -> "MicroMsg.SDK.WXApiImplV10".equals(l.tag) && l.msg.startsWith("sendReq"));
    }

    /**
     * Clicks the rl_root view of the item at position and returns TestSupport.nextStarted(). The
     * item must already have a view holder, otherwise findViewHolderForAdapterPosition returns
     * null and this line throws.
     */
    private static Intent row(FragmentMineBinding binding, int position) {
        binding.rvContent.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_root).performClick();
        return TestSupport.nextStarted();
    }

    /**
     * Fails unless the intent targets WebActivity, then returns its "url" string extra.
     */
    private static String web(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
