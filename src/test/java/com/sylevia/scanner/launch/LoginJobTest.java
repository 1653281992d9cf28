/*
 * Exercises login. The login button first requires the agreement checkbox and then reports that
 * WeChat is not installed. An auth response with an empty code makes the token exchange fail, and
 * its error text is shown. TestSupport.login then completes a login, which stores an access token
 * and starts MainActivity. A final GetInfo call shows which city the backend kept.
 */
package com.sylevia.scanner.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.databinding.ActivityLoginBinding;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wu.net.constant.ScanConstant;
import com.wu.net.intercept.HttpAddHeadersInterceptor;
import com.wu.net.utils.UserUtil;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void wechatLogin() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding binding = (ActivityLoginBinding) activity.binding;
        binding.rlWechat.performClick();
        assertEquals("请阅读《隐私政策》与《用户协议》内容，并勾选同意协议。", ShadowToast.getTextOfLatestToast());
        binding.cbLogin.setChecked(true);
        binding.rlWechat.performClick();
        assertEquals("请先安装微信!!!", ShadowToast.getTextOfLatestToast());

        // WeChat's token endpoint refuses an empty code: the login screen says so
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.code = "";
        // Calling onResp directly stands in for the SDK callback; the toast text is the org.json
        // message for a missing access_token key, shown after an asynchronous request, hence the
        // wait.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(refused);
        assertTrue(TestSupport.idleUntil(() -> "No value for access_token".equals(ShadowToast.getTextOfLatestToast()), 10000));

        TestSupport.login("login-job");
        assertNotNull(UserUtil.getUserInfo(activity).getAccess_token());
        Intent next = TestSupport.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // the backend keeps the WeChat city, not the country
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpAddHeadersInterceptor()).build();
        Request info = new Request.Builder().url(ScanConstant.BASE_URL + "api/User/GetInfo").build();
        try (Response response = client.newCall(info).execute()) {
            String city = new JSONObject(response.body().string()).getJSONObject("data").getString("city");
            // The city must be one of the listed cities, and the assertion message shows the
            // actual value on failure.
            assertTrue(city, Arrays.asList("广州", "北京", "上海", "杭州", "南京", "成都").contains(city));
        }
    }
}
