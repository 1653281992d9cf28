package com.sylevia.scanner.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.util.ScanUtil;
import com.wu.net.model.UserBean;
import com.wu.net.retrofit.NetWorkUtil;
import com.wu.net.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerCodesJobTest {

    @Test
    public void code601ClearsUserAndGoesToLogin() {
        TestSupport.waitForServer();
        UserUtil.setUserInfo(TestSupport.app(), new Gson().fromJson("{\"access_token\":\"expired\"}", UserBean.class));
        ActivityController<PayActivity> controller = PayJobTest.openWithPlans();
        PayActivity pay = controller.get();
        PayJobTest.pick(pay, 0);
        pay.binding.btPay.performClick();
        Intent login = TestSupport.awaitStarted(30000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(UserUtil.getUserInfo(pay));
        assertTrue(pay.isFinishing());
        controller.destroy();
    }

    @Test
    public void code701OffersVip() {
        TestSupport.login("codes-701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            ScanUtil.addRecord(main);
        }
        assertTrue(TestSupport.idleUntil(() -> "701".equals(NetWorkUtil.create().checkFreeUse().blockingFirst().getResultCode()), 30000));
        ScanUtil.isCanScan(main, vip -> {
            throw new AssertionError("701 reached the listener");
        });
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.btn_right);
        assertEquals("开通会员", button.getText().toString());
        shadowOf(TestSupport.app()).clearNextStartedActivities();
        button.performClick();
        assertEquals(PayActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(UserUtil.getUserInfo(main) != null && !main.isFinishing());
    }
}
