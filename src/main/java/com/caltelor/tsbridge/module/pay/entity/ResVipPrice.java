/*
 * Reply holder that pairs a status code with a list of VipPrice entries.
 */
package com.caltelor.tsbridge.module.pay.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ResVipPrice implements Serializable
{
  public int code;
  public ArrayList<VipPrice> data;
}
