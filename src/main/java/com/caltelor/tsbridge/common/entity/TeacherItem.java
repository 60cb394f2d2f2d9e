/*
 * Holds one teacher's id, name, picture URL, status, school name and subject id.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class TeacherItem implements Serializable {
    private static final long serialVersionUID = -1L;
    public String uid;
    public String name;
    public String picurl;
    public int status;
    public String schoolname;
    public String subjectid;

    private String username;

    /**
     * Derived from uid on each call, so uid "7" yields "user7"; toString prints the private
     * username field instead and leaves out subjectid.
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
                ", schoolname='" + schoolname + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
