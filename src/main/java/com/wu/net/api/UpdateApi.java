/*
 * Fetches a static JSON file and parses it into an UpdateInfo wrapped in BaseInfo.
 */
package com.wu.net.api;

import com.wu.net.model.BaseInfo;
import com.wu.net.model.UpdateInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface UpdateApi {

    /**
     * 版本更新数据
     */
    @GET("app/sm_update_api.json")
    Observable<BaseInfo<UpdateInfo>> sm_update_api();

}
