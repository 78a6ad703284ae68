/*
 * Declares the shop's HTTP endpoints for Retrofit with RxJava Observables, each response parsed
 * into an HttpResult around a bean type. getShopToken posts its map as form fields, while the
 * other four calls send a caller-supplied string in a "token" request header.
 */
package org.pelsaria.star.api;

import java.util.Map;

import org.pelsaria.star.bean.CarNum;
import org.pelsaria.star.bean.HttpResult;
import org.pelsaria.star.bean.RushInfo;
import org.pelsaria.star.bean.ShopIndex;
import org.pelsaria.star.bean.ShopInfo;
import org.pelsaria.star.bean.ShopToken;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path. getRush
 * always sends seller_id=0, and getShopList adds each map entry as a query parameter.
 */
public interface ShopApiService {


    //获取商城token
    @FormUrlEncoded
    @POST("api.php/index/synclogin")
    Observable<HttpResult<ShopToken>> getShopToken(@FieldMap Map<String, String> map);

    //获取商城首页
    @GET("api.php/index/index")
    Observable<HttpResult<ShopIndex>> getIndex(@Header("token") String token);

    //获取商品列表
    @GET("api.php/goods/index")
    Observable<HttpResult<ShopInfo>> getShopList(@Header("token") String token,@QueryMap Map<String, String> map);

    //获取秒杀
    @GET("api.php/seckill/seckill_list?seller_id=0")
    Observable<HttpResult<RushInfo>> getRush(@Header("token") String token);

    //获取购物车数量
    @GET("api.php/cart/getnum")
    Observable<HttpResult<CarNum>> getCarNum(@Header("token") String token);



}
