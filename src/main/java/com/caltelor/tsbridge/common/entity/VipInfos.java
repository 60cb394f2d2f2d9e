/*
 * Holds one VIP entry's expiry, days left, name and periods, all kept as text.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class VipInfos implements Serializable {

    public String expire;
    public String leftdays;
    public String name;
    public String periods;

}
