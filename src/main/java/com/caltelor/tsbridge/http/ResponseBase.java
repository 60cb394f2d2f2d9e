/*
 * Gson response envelope for endpoints that return only status fields. Any field absent from the
 * JSON keeps its default of 0 or null. toString prints every field except url.
 */
package com.caltelor.tsbridge.http;

public class ResponseBase {
    public int code;
    public String msg;
    public long uid;
    public String token;
    public String url;
    public int status;
    public String password;
    public String username;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", status='" + status + '\'' +
                ", password='" + password + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
