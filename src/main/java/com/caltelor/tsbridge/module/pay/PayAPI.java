/*
 * Declares one Retrofit form-encoded POST to user/user/userregone that sends the given map as form
 * fields and returns a ResponseBase call.
 */
package com.caltelor.tsbridge.module.pay;

import com.caltelor.tsbridge.http.ResponseBase;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayAPI
{
  @FormUrlEncoded
  @POST("user/user/userregone")
  Call<ResponseBase> getPayInfo(@FieldMap HashMap<String, Object> params);
}
