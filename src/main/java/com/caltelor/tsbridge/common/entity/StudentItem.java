/*
 * Holds one student's id, name, picture URL, status and unread count for display.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class StudentItem implements Serializable {
    private static final long serialVersionUID = -1L;
    public String uid;
    public String name;
    public String picurl;
    public int status;
    public int unReadCount;

    private String username;

    /**
     * Builds the name from uid on each call: uid "42" gives "user42", and a null uid gives
     * "usernull"; toString prints the private username field instead.
     */
    public String getUsername() {
        return "user" + uid;
    }

    @Override
    public String toString() {
        return "{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", status=" + status +
                ", username='" + username + '\'' +
                '}';
    }
}
