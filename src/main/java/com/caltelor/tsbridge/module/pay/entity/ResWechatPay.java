/*
 * Reply holder whose nested Data fields match the parameters that a WeChat PayReq needs.
 */
package com.caltelor.tsbridge.module.pay.entity;

import com.google.gson.annotations.SerializedName;

public class ResWechatPay
{
  public int code;
  public Data data;
  public String paytype;
  public String msg;


  public class Data
  {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public int timestamp;
    public String sign;
    /**
     * package is a Java keyword, so the JSON key is mapped onto packageValue.
     */
    @SerializedName("package")
    public String packageValue;
  }

}
