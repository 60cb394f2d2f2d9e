/*
 * User-info response that adds the returned user to the ResponseBase fields. toString shows the
 * user first, then the inherited text.
 */
package com.caltelor.tsbridge.module.login.entity;

import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.ResponseBase;

/**
 * 用户信息响应结果
 */
public class ResUser extends ResponseBase {
    public User userinfo;//用户对象


    @Override
    public String toString() {
        return "{" +
                "userinfo=" + userinfo +
                "} " + super.toString();
    }
}
