/*
 * get sends a GET through one shared client and reads the body on OkHttp's worker thread. It
 * converts the body to the callback's type and posts success or failure to the main looper through
 * one Handler. ResultCallback records its type argument when it is constructed, so callers create
 * it as an anonymous subclass with a concrete type.
 */
package com.sylevia.scanner.wxapi.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：微信接口请求, 结果在主线程回调
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void get(String url, final ResultCallback<T> callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so on an error status it is
                    // consumed and replaced by an IOException such as "HTTP 404".
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // String 直接返回, 其他类型用Gson解析
                    final T result = callback.mType == String.class ? (T) body : gson.fromJson(body, callback.mType);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    sendFailure(callback, e);
                } finally {
                    // Runs on every path, including when reading or parsing throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Network failures and read or parse exceptions all arrive here and reach the callback on the
     * main thread.
     */
    private static void sendFailure(final ResultCallback<?> callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        // 泛型参数, 取自匿名子类
        Type mType;

        public ResultCallback() {
            // new ResultCallback<WeChatInfo>() {} yields WeChatInfo. A subclass without a type
            // argument has no ParameterizedType superclass, and this cast throws.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
