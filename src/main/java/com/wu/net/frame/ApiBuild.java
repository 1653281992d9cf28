/*
 * Builds a new Retrofit proxy for a service interface and passes it to a caller-supplied callback
 * that chooses the request to make. Callers go through service(clazz, api) and then build(), which
 * calls service(continueLogin). That method assembles an OkHttp client with timeouts, two
 * interceptors and a small connection pool, then wraps it in Retrofit with RxJava2 and Gson
 * support. Nothing is cached, so each build() creates a new client and Retrofit instance.
 */
package com.wu.net.frame;

import com.wu.net.constant.ScanConstant;
import com.wu.net.intercept.HttpAddHeadersInterceptor;
import com.wu.net.intercept.ProcessDataInterceptor;
import com.wu.net.model.BaseInfo;
import com.wu.net.retrofit.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiBuild<Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends BaseInfo> {

    private Class<Service> clazz;
    private Api<Service, Observable, BaseData> api;

    private ApiBuild(Class<Service> clazz) {
        this.clazz = clazz;
    }

    /**
     * This factory is the only way to get an instance because the constructor is private; it
     * stores the api callback that build later calls.
     */
    public static <Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends BaseInfo> ApiBuild<Service, Observable, BaseData> service(Class<Service> clazz, Api<Service, Observable, BaseData> api) {
        ApiBuild<Service, Observable, BaseData> apiBuild = new ApiBuild<>(clazz);
        apiBuild.api = api;
        return apiBuild;
    }

    public Observable build() {
        return build(false);
    }

    public Observable build(boolean continueLogin) {
        return api.request(service(continueLogin));
    }

    public Service service(boolean continueLogin) {

        OkHttpClient.Builder okhttpBuild = new OkHttpClient().newBuilder();
        okhttpBuild.readTimeout(ScanConstant.CONNECTTIME, TimeUnit.SECONDS);
        okhttpBuild.connectTimeout(ScanConstant.CONNECTTIME, TimeUnit.SECONDS);

        // Interceptors run in the order they are added, so ProcessDataInterceptor sees each call
        // before HttpAddHeadersInterceptor.
        okhttpBuild.addInterceptor(new ProcessDataInterceptor());
        okhttpBuild.addInterceptor(new HttpAddHeadersInterceptor());

        // Keeps at most five idle connections and evicts each one after five seconds idle.
        ConnectionPool connectionPool = new ConnectionPool(5, 5L, TimeUnit.SECONDS);

        okhttpBuild.connectionPool(connectionPool);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ScanConstant.BASE_URL)
                .client(okhttpBuild.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        return retrofit.create(clazz);
    }


    public interface Api<Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends BaseInfo> {
        Observable request(Service service);
    }
}
