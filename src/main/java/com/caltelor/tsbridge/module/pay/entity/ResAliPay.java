/*
 * Reply holder with a status code, a string payload, a pay type and a message.
 */
package com.caltelor.tsbridge.module.pay.entity;

import java.io.Serializable;

public class ResAliPay implements Serializable
{
  public int code;
  public String data;
  public String paytype;
  public String msg;


}
