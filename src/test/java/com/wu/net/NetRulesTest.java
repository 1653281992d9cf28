/*
 * Checks rules of the network layer without a server. It covers how ProcessDataInterceptor
 * rewrites response bodies by HTTP status and resultCode, that the interceptor lets each request
 * through the OkHttp chain once, and how ResultConsumer and ErrConsumer turn results and failures
 * into callbacks. Responses are built locally by response(), and the last interceptor returns one
 * without calling proceed, so no socket is opened. The consumer test uses a Robolectric activity
 * because the 601 case clears the stored user, opens LoginActivity and finishes that activity.
 */
package com.wu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.wu.net.intercept.ProcessDataInterceptor;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.UserBean;
import com.wu.net.utils.UserUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    @Test
    public void processDataInterceptorRewritesBodies() throws Exception {
        ProcessDataInterceptor interceptor = new ProcessDataInterceptor();
        // With HTTP 200 and resultCode 200, the numeric code comes back as the string "200", while
        // data and message keep their values.
        JSONObject ok = rewrite(interceptor, 200, "{\"resultCode\":200,\"message\":\"成功\",\"data\":{\"a\":1}}");
        assertEquals("200", ok.get("resultCode"));
        assertEquals(1, ok.getJSONObject("data").getInt("a"));
        assertEquals("成功", ok.get("message"));
        // A null data becomes the string "成了" and the message becomes "数据异常", although resultCode
        // is 200.
        JSONObject noData = rewrite(interceptor, 200, "{\"resultCode\":200,\"data\":null}");
        assertEquals("成了", noData.get("data"));
        assertEquals("数据异常", noData.get("message"));
        // For resultCode 601 the code is turned into a string as well, but the data field is
        // dropped.
        JSONObject code601 = rewrite(interceptor, 200, "{\"resultCode\":601,\"message\":\"登录已失效\",\"data\":{}}");
        assertEquals("601", code601.get("resultCode"));
        assertFalse(code601.has("data"));
        // A body that isn't JSON becomes an object whose resultCode is the number -1, not a
        // string.
        JSONObject notJson = rewrite(interceptor, 200, "not json");
        assertEquals(-1, notJson.get("resultCode"));
        assertEquals("数据异常", notJson.get("message"));

        // On HTTP 500 the body passes through as sent: resultCode stays the number 500 and message
        // keeps the server's text.
        JSONObject failed = rewrite(interceptor, 500, "{\"resultCode\":500,\"message\":\"服务器异常\"}");
        assertEquals(500, failed.get("resultCode"));
        assertEquals("服务器异常", failed.get("message"));
        // An empty body on HTTP 404 is filled from the status line, giving resultCode "404" as a
        // string and the message "Not Found", which response() sets only for 404.
        JSONObject empty = rewrite(interceptor, 404, "");
        assertEquals("404", empty.get("resultCode"));
        assertEquals("Not Found", empty.get("message"));
    }

    @Test
    public void interceptorPassesEachRequestOnOnce() throws Exception {
        int[] calls = {0};
        // The second interceptor ends the chain. It counts calls and returns response(200) without
        // calling proceed, so calls[0] is the number of times a request went past
        // ProcessDataInterceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProcessDataInterceptor())
                .addInterceptor(chain -> {
                    calls[0]++;
                    return response(200).newBuilder().request(chain.request()).build();
                }).build();
        RequestBody part = RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2});
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png", part).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/up").post(upload).build()).execute().close();
        assertEquals(1, calls[0]);
        // an empty body is handed back as it came, not fetched a second time
        client.newCall(new Request.Builder().url("http://127.0.0.1/empty").build()).execute().close();
        assertEquals(2, calls[0]);
    }

    @Test
    public void consumersMapCodes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> got = new ArrayList<>();
        ResultConsumer<Object> result = new ResultConsumer<Object>(activity) {
            @Override
            protected void onSuccess(Object o) {
                got.add(o);
            }
        };
        // Only a BaseInfo reaches onSuccess, so the second accept with a plain string adds nothing
        // and got holds only ok.
        BaseInfo<?> ok = new Gson().fromJson("{\"resultCode\":\"200\"}", BaseInfo.class);
        result.accept(ok);
        result.accept("not a BaseInfo");
        assertEquals(List.of(ok), got);

        got.clear();
        ErrConsumer<Throwable> consumer = new ErrConsumer<Throwable>(activity) {
            @Override
            protected void onFailed(int code, String msg) {
                got.add(code + " " + msg);
            }
        };
        // In order, a timeout gives -3, an unknown host and a JSON syntax error both give -4 with
        // the same text, and another IOException gives -5. An HttpException keeps its HTTP code
        // and its own message, here "HTTP 500 Response.error()". None of these finishes the
        // activity.
        consumer.accept(new SocketTimeoutException());
        consumer.accept(new UnknownHostException());
        consumer.accept(new JsonSyntaxException("x"));
        consumer.accept(new IOException());
        consumer.accept(new HttpException(retrofit2.Response.error(500, ResponseBody.create(null, ""))));
        assertEquals(List.of("-3 网络连接超时", "-4 服务器异常", "-4 服务器异常", "-5 请求失败", "500 HTTP 500 Response.error()"), got);
        assertFalse(activity.isFinishing());

        // 601 from the HTTP layer: the user is cleared and login opens
        UserUtil.setUserInfo(activity, new Gson().fromJson("{\"access_token\":\"t\"}", UserBean.class));
        // Here 601 arrives as an HTTP status, not as a body resultCode, and still clears the user,
        // starts LoginActivity and finishes the activity.
        consumer.accept(new HttpException(retrofit2.Response.error(601, ResponseBody.create(null, ""))));
        assertNull(UserUtil.getUserInfo(activity));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a timeout is reported as -2, so the connectivity check comes
        // before the exception type.
        shadowOf(cm).setActiveNetworkInfo(null);
        consumer.accept(new SocketTimeoutException());
        assertEquals("-2 网络连接失败,请检查网络", got.get(got.size() - 1));
    }

    private static JSONObject rewrite(ProcessDataInterceptor interceptor, int code, String content) throws Exception {
        // The response passed in has an empty body. The text goes in as content, with "u" as the
        // second argument, and the rewritten body is parsed back into JSON.
        return new JSONObject(body(interceptor.intercept(response(code), "u", content)));
    }

    private static Response response(int code) {
        // Each response has an empty application/json body; the status message is "Not Found" for
        // 404 and "OK" otherwise, which the 404 case reads back.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message(code == 404 ? "Not Found" : "OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "")).build();
    }

    private static String body(Response response) throws IOException {
        return response.body().string();
    }
}
