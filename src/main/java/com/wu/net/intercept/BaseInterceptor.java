/*
 * Sends each request's parameters through ParameterUtil.getOpenSignMap, then reads the response
 * body as text and passes it to the subclass's abstract intercept(Response, String, String), whose
 * returned response goes back up the chain. Form bodies are rebuilt from the returned map and sent
 * at once. Multipart requests are sent unchanged. Both return straight from the chain, so the
 * subclass hook never sees their responses. Other POSTs have their URL query replaced by the
 * returned map. Every other method gets the map built from an empty input appended to its URL.
 */
package com.wu.net.intercept;

import com.wu.net.utils.ParameterUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public abstract class BaseInterceptor implements Interceptor {

    /**
     * Subclass hook: gets the raw response, the final request URL as a string and the decoded body
     * text, and returns the response handed back up the chain.
     */
    public abstract Response intercept(Response response,String url,String content);

    @Override
    public Response intercept(Chain chain) throws IOException {

        //获取request
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            // Form fields go into a HashMap, so for a repeated name only the last value survives
            // (a=1, a=2 gives a=2) and field order is not kept.
            HashMap<String,String> map =new HashMap<>();
            FormBody.Builder newBody = new FormBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                map.put(oldBody.name(i), oldBody.value(i));
            }

            // The new body holds only the entries of the returned map, so any original field
            // missing from it is dropped.
            Map<String,String> para=ParameterUtil.getOpenSignMap(map);
            for (Map.Entry<String,String> entry:para.entrySet()){
                newBody.add(entry.getKey(), entry.getValue());
            }

            FormBody body=newBody.build();

            request = request.newBuilder()
                    .method(request.method(), body)
                    .url(request.url())
                    .build();

            // Returning here skips the response-reading code below, so subclasses never get form
            // responses.
            return chain.proceed(request);
        }else if (request.body() instanceof MultipartBody){
            return chain.proceed(request);
        }else if (("POST").equals(request.method())) {
            HttpUrl.Builder bodyUrl = request.url().newBuilder();
            HashMap<String, String> queryParams = new HashMap<>();
            // queryParameter returns the first value of a name, and removeAllQueryParameters
            // strips every value, so a repeated key such as ids=1&ids=2 comes back only as ids=1
            // plus whatever the returned map adds.
            for (String query : request.url().queryParameterNames()) {
                queryParams.put(query, request.url().queryParameter(query));
                bodyUrl.removeAllQueryParameters(query);
            }
            Map<String,String> data=ParameterUtil.getOpenSignMap(queryParams);
            for(Map.Entry<String,String> entry:data.entrySet()){
                bodyUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
            request = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(bodyUrl.build())
                    .build();
        }else {
            HttpUrl.Builder builder = request.url().newBuilder();
            // GET and other non-POST requests keep their existing query and get the map's entries
            // appended, built from an empty input.
            Map<String,String> data=ParameterUtil.getOpenSignMap(new HashMap<String, String>());
            for (Map.Entry<String, String> entry : data.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.scheme(request.url().scheme());
            builder.host(request.url().host());

            request = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(builder.build())
                    .build();
        }

        //执行请求，获取response
        Response response = chain.proceed(request);


        ResponseBody responseBody = response.body();
        //先从返回消息中拿到返回的消息体并转化为String类型的数据


        //⚠️注意不可以直接response.body().string()或response.body().charStream()
        //这样会报java.lang.IllegalStateException: closed,原因是Response.body().string()
        //在返回的时候默认会被close(),会关闭相应的数据流的缓冲，response.body().charStream()也类似

        //获取到body
        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes buffers the whole body without consuming it, so the
            // response passed on can still be read in full.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))){
                // Decompression reads from a clone, so the buffer held by the response body keeps
                // its gzip bytes intact.
                GzipSource gzipSource = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzipSource);
            }
            MediaType contentType = responseBody.contentType();

            // A charset named in the Content-Type header is used when present; otherwise the text
            // is decoded as UTF-8.
            Charset charset = StandardCharsets.UTF_8;
            if (contentType != null && contentType.charset(StandardCharsets.UTF_8) != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            // Only an explicit length of 0 skips the hook; an unknown length (-1, as with chunked
            // bodies) still passes because -1 != 0.
            if (charset != null && contentLength != 0L) {
                // Reading from a clone leaves the shared buffer unconsumed for whoever reads the
                // body later.
                String bodyText = buffer.clone().readString(charset);
                return intercept(response,request.newBuilder().build().url().toString(),bodyText);
            }
        }

        //原样返回
        return response;

    }

}
