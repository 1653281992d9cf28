/*
 * Checks that a pay request made with a rejected token logs the user out. The stored user carries
 * only the token "expired". After a plan is picked and paid for, LoginActivity must start with
 * exactly NEW_TASK and CLEAR_TASK, the stored user must be gone, and the pay screen must be
 * finishing.
 */
package com.sylevia.scanner.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.wu.net.model.UserBean;
import com.wu.net.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServerCodesJobTest {

    @Test
    public void code601ClearsUserAndGoesToLogin() {
        // There is no login here; the test only waits for the server, because the user is stored
        // by hand on the next line.
        TestSupport.waitForServer();
        // Stores a user whose only field is the access token "expired", the token the pay request
        // is then sent with.
        UserUtil.setUserInfo(TestSupport.app(), new Gson().fromJson("{\"access_token\":\"expired\"}", UserBean.class));
        ActivityController<PayActivity> controller = PayJobTest.openWithPlans();
        PayActivity pay = controller.get();
        PayJobTest.pick(pay, 0);
        pay.binding.btPay.performClick();
        // The login screen is started from an asynchronous reply, so the test waits up to 30000 ms
        // for the intent.
        Intent login = TestSupport.awaitStarted(30000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Uses exact equality, so the intent may carry no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(UserUtil.getUserInfo(pay));
        assertTrue(pay.isFinishing());
        controller.destroy();
    }
}
