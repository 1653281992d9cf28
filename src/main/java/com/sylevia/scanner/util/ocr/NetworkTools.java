/*
 * Sends requests to the app's backend for translation and image recognition. Two methods build a
 * POST by hand with OkHttp: they add the app code, version and device id to the URL, send each
 * parameter both in the query string and as a form field, and deliver the response to an OkHttp
 * callback. The other two serialize a request object to JSON and post it through the service from
 * NetWorkUtil.create() as RxJava streams; these run on the io scheduler and report on the main
 * thread. fileToBase64 prepares image files for the recognition request.
 */
package com.sylevia.scanner.util.ocr;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.google.gson.Gson;
import com.wu.common.utils.AppUtil;
import com.wu.net.constant.ScanConstant;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.retrofit.NetWorkUtil;
import com.wu.net.utils.NetUtil;
import com.wu.net.utils.UserUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetworkTools {

    /**
     * enqueue runs the call on OkHttp's own threads and returns at once, so the callback is
     * invoked there, not on the main thread. A new client is created for each call.
     */
    public static void synchronizedPostRequests(String method, Context context, Callback callback, Map<String, String> params) {
        String url = ScanConstant.BASE_URL + method;
        url += "?app_code=SCAN&app_version=" + AppUtil.getVersionName(context) + "&device_id=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The stored access token is sent in the Authorization header as "SHA256 " followed by the
        // token.
        String       token        = UserUtil.getUserInfo(NetUtil.getApplication()).getAccess_token();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                // Values are URL-encoded in the query string but added raw to the form body, which
                // encodes them itself. For example, q set to "a b" becomes &q=a%20b in the URL.
                url += "&" + key + "=" + Uri.encode(val);
                formBody.add(key, val);
            }
        }
        RequestBody body = formBody.build();
        Request request = new Request.Builder().url(url).addHeader("accept", "application/json").addHeader("Authorization", "SHA256 " + token).post(body).build();
        Call       call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    public static Disposable baiduFanyi(Context context, String query, String from,
                                        String to, ResultConsumer stringResultConsumer, ErrConsumer stringErrConsumer) {
        TranslateInfo translateInfo = new TranslateInfo(from,to,query);
        String json = new Gson().toJson(translateInfo);
        RequestBody body = MultipartBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Returns the subscription so the caller can dispose it, for example when a screen closes,
        // which stops the result from being delivered.
        return NetWorkUtil.create().Translate(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(stringResultConsumer, stringErrConsumer);
    }

    public static Disposable baiduWd(Context context, File file, ResultConsumer stringResultConsumer, ErrConsumer stringErrConsumer) {
        String image = NetworkTools.fileToBase64(file);
        // An unreadable file is reported to the error consumer instead of being sent without data.
        if (image == null) {
            return Observable.error(new FileNotFoundException(file.getPath())).subscribe(stringResultConsumer, stringErrConsumer);
        }
        WdInfo info = new WdInfo(image,"1");
        String json = new Gson().toJson(info);
        RequestBody body = MultipartBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return NetWorkUtil.create().TableRecognition(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(stringResultConsumer, stringErrConsumer);
    }

    /**
     * Returns the file's bytes as Base64 text, or null when the file cannot be opened or read.
     * Base64.DEFAULT inserts a line break every 76 output characters, and every 3 input bytes
     * become 4 characters.
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available(), and length is what a single read returned, so
            // only those bytes are encoded.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
    public static void synchronizeGetBaiduTransRequestV2(Context context, Callback callback, String query, String from,
                                                         String to) {
        // The parameters come from a HashMap, so the order of from, to and q in the URL is not
        // fixed. Unlike synchronizedPostRequests, this request sends no Authorization header.
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("to", to);
        map.put("q", query);
        String url = ScanConstant.BASE_URL + "api/Fanyi/Translate";
        url += "?app_code=SCAN&app_version=" + AppUtil.getVersionName(context) + "&device_id=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

         OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String    key   = entry.getKey();
            String    value = entry.getValue();
            url += "&" + key + "=" + Uri.encode(value);
            formBody.add(key, value);
        }
        // As in synchronizedPostRequests, the call is enqueued and the callback runs on an OkHttp
        // thread.
        okHttpClient.newCall(new Request.Builder().url(url).post(formBody.build()).build()).enqueue(callback);
    }
}
