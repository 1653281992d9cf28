/*
 * Adds a fixed set of headers to each outgoing request. The headers carry the app version, a
 * source tag, a timestamp in seconds and an MD5Utils signature built from those three values. The
 * current user's access token is sent too, or an empty string when there is none.
 */
package com.wu.net.intercept;

import android.text.TextUtils;

import com.wu.common.utils.AppUtil;
import com.wu.common.utils.MD5Utils;
import com.wu.net.utils.NetUtil;
import com.wu.net.utils.UserUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpAddHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String versionCode = "" + AppUtil.getVersionCode(NetUtil.getApplication());

        //源
        String source = "Android";
        // Integer division turns milliseconds into whole seconds, e.g. 5999 ms becomes "5".
        String timestamp = "" + System.currentTimeMillis() / 1000;

        // For version 12 at timestamp 5 this gives "version=12,source=Android,timestamp=5", the
        // exact string that is signed, so the receiver must rebuild it in this field order.
        String beforeSign = "version=" + versionCode + ",source=" + source + ",timestamp=" + timestamp;

        String sign = MD5Utils.encrypt(beforeSign);

        String token = "";
        // The token header is still added with an empty value when there is no stored user or the
        // access token is blank.
        if (UserUtil.getUserInfo(NetUtil.getApplication()) != null&&!TextUtils.isEmpty(UserUtil.getUserInfo(NetUtil.getApplication()).getAccess_token())) {
            token = UserUtil.getUserInfo(NetUtil.getApplication()).getAccess_token();
        }
        // addHeader appends, so a header the caller already set with one of these names ends up
        // sent twice.
        request = request.newBuilder()
                .addHeader("sign", sign)
                .addHeader("version", versionCode)
                .addHeader("timestamp", timestamp)
                .addHeader("source", source)
                .addHeader("token", token)
                .addHeader("pageName", "com.sylevia.scanner")
                .addHeader("accept","application/json")
                .addHeader("Content-Type","text/plain")
                .build();

        return chain.proceed(request);
    }
}
