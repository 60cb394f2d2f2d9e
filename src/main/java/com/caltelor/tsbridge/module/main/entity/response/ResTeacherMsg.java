package com.caltelor.tsbridge.module.main.entity.response;

import com.caltelor.tsbridge.http.ResponseBase;

/**
 * 消息数量响应结果 (user/teacher/getteachermsgnum, user/student/getstudentmsgnum):
 * the counts of unread messages of the user, by kind.
 */
public class ResTeacherMsg extends ResponseBase {
    /**
     * The message screen shows a badge only when a count is above zero; zero or less hides it.
     */
    public int classnum;//未读班级消息数
    public int noticenum;//未读系统消息数

    @Override
    public String toString() {
        // Appends the ResponseBase fields after the counts.
        return "{" +
                "classnum=" + classnum +
                ", noticenum=" + noticenum +
                "} " + super.toString();
    }
}
