package com.sylevia.scanner.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.databinding.ActivityLoginBinding;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.main.ui.MainActivity;
import com.wu.net.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void wechatLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding binding = (ActivityLoginBinding) activity.binding;
        binding.rlWechat.performClick();
        assertEquals("请阅读《隐私政策》与《用户协议》内容，并勾选同意协议。", ShadowToast.getTextOfLatestToast());
        binding.cbLogin.setChecked(true);
        binding.rlWechat.performClick();
        assertEquals("请先安装微信!!!", ShadowToast.getTextOfLatestToast());

        TestSupport.login("login-job");
        assertNotNull(UserUtil.getUserInfo(activity).getAccess_token());
        Intent next = TestSupport.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
