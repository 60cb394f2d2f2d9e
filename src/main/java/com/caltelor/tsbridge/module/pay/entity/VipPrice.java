/*
 * One price option with an id, a name, a number of periods and a double price.
 */
package com.caltelor.tsbridge.module.pay.entity;

import java.io.Serializable;

public class VipPrice implements Serializable
{
  public int id;
  public String name;
  public int periods;
  public double price;
}
