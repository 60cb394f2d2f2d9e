/*
 * Declares the payment endpoints. Both payment-info calls post form fields to the same path and
 * differ only in the response type they parse into. The price query is a GET with no parameters.
 */
package com.caltelor.tsbridge.http;

import com.caltelor.tsbridge.module.pay.entity.ResAliPay;
import com.caltelor.tsbridge.module.pay.entity.ResVipPrice;
import com.caltelor.tsbridge.module.pay.entity.ResWechatPay;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * 获取微信支付信息
     */

    @FormUrlEncoded
    @POST("user/user/becomeVip")
    Call<ResWechatPay> getWechatInfo(@FieldMap HashMap<String, Object> map);

    /**
     * 获取支付宝支付信息
     */
    @FormUrlEncoded
    @POST("user/user/becomeVip")
    Call<ResAliPay> getAliPayInfo(@FieldMap HashMap<String, Object> map);

    /**
     * 获取vip价格
     */
    @GET("user/user/vips")
    Call<ResVipPrice> getPrice();
}
