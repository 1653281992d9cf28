package com.wu.net.api;

import com.wu.net.model.BaseInfo;
import com.wu.net.model.ExeclResp;
import com.wu.net.model.PayInfo;
import com.wu.net.model.PayVipInfo;
import com.wu.net.model.TranslateResp;
import com.wu.net.model.UserBean;
import com.wu.net.model.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit declarations for the scan backend. Each method maps to a path relative to the client's
 * base URL and returns an RxJava Observable of a BaseInfo envelope around its typed payload. POST
 * methods take a prebuilt RequestBody, so the caller picks the encoding; login also sends its map
 * entries as URL query parameters.
 */
public interface ScanApi {

    /**
     * 登录
     */
    @POST("api/WeiXin/WxLogin")
    Observable<BaseInfo<UserBean>> login(@Body RequestBody body, @QueryMap HashMap<String, String> params);


    /**
     * Takes no arguments, so any user identification has to come from what the HTTP client adds to
     * the call.
     */
    @GET("api/User/GetInfo")
    Observable<BaseInfo<UserInfo>> getInfo();

    /**
     * The body goes out as built by the caller, and the result arrives as an ExeclResp inside
     * BaseInfo.
     */
    @POST("api/Text/TableRecognition")
    Observable<BaseInfo<ExeclResp>> TableRecognition(@Body RequestBody body);


    /**
     * 翻译
     */
    @POST("api/Fanyi/Translate")
    Observable<BaseInfo<TranslateResp>> Translate(@Body RequestBody body);

    /**
     * 添加记录
     */
    @POST("api/BdRecord/Add")
    Observable<BaseInfo<String>> addRecord(@Body RequestBody body);

    /**
     * 统一下单
     */
    @POST("api/WechatPay/Index")
    Observable<BaseInfo<PayInfo>> prePay(@Body RequestBody body);

    /**
     * 获取充值矩票
     */
    @GET("api/WechatPay/GetProductList")
    Observable<BaseInfo<List<PayVipInfo>>> getProductList();

    /**
     * 用户是否享用了免费试用次数
     */
    @GET("api/User/CheckFreeUse")
    Observable<BaseInfo<UserInfo>> checkFreeUse();


}
