package com.caltelor.tsbridge.http;

import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.module.main.entity.response.ResUpdate;
import com.caltelor.tsbridge.module.my.entity.ResMsgClassList;
import com.caltelor.tsbridge.module.my.entity.ResMsgSystemList;
import com.caltelor.tsbridge.module.my.entity.ResMsgTaskList;
import com.caltelor.tsbridge.module.my.entity.ResScoreList;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户相关API 登陆，登出 忘记密码 个人资料修改 积分等
 */
public interface UserApi {

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("user/user/login")
    Call<ResLogin> login(@FieldMap HashMap<String, Object> map);

    /**
     * 注册第一步 验证码
     */
    @FormUrlEncoded
    @POST("user/user/getphonecode")
    Call<ResponseBase> sendMsg(@FieldMap HashMap<String, Object> map);

    /**
     * 注册第二步
     */
    @FormUrlEncoded
    @POST("user/user/userregone")
    Call<ResponseBase> regist(@FieldMap HashMap<String, Object> map);

    /**
     * 注册第三步
     */
    @FormUrlEncoded
    @POST("user/user/userregtwo")
    Call<ResponseBase> regist_two(@FieldMap HashMap<String, Object> map);

    /**
     * 注册第四步
     */
    @FormUrlEncoded
    @POST("user/user/userregthree")
    Call<ResponseBase> regist_three(@FieldMap HashMap<String, Object> map);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user/user/getuserinfo")
    Call<ResUser> getuserinfo(@FieldMap HashMap<String, Object> map);

    /**
     * 学生申请退出班级
     */
    @FormUrlEncoded
    @POST("user/student/exitclass")
    Call<ResponseBase> exitclass(@FieldMap HashMap<String, Object> map);

    /**
     * 发送意见反馈
     */
    @FormUrlEncoded
    @POST("user/user/feedback")
    Call<ResponseBase> feedback(@FieldMap HashMap<String, Object> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/user/updatepwd")
    Call<ResponseBase> updatepwd(@FieldMap HashMap<String, Object> map);

    /**
     * 获取更新信息 （需要判断本地包名版本号。
     * 包信息 有包名，新包版本号，url，appname
     */
    @FormUrlEncoded
    @POST("user/user/getupgradeinfo")
    Call<ResUpdate> getupgradeinfo(@FieldMap HashMap<String, Object> map);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("user/user/logout")
    Call<ResponseBase> logout(@FieldMap HashMap<String, Object> map);

    /**
     * 忘记密码时的请求
     */
    @FormUrlEncoded
    @POST("user/user/getpassword")
    Call<ResponseBase> getpassword(@FieldMap HashMap<String, Object> map);

    /**
     * 增加积分
     */
    @FormUrlEncoded
    @POST("user/user/pointadd")
    Call<ResUser> postScore(@FieldMap HashMap<String, Object> map);

    /**
     * 查看修改过该积分的列表
     */
    @FormUrlEncoded
    @POST("user/user/mypoints")
    Call<ResScoreList> mypoints(@FieldMap HashMap<String, Object> map);

    /**
     * 老师的首页接口，获取班级通知,作业通知数量
     */
    @FormUrlEncoded
    @POST("user/teacher/getteachermsgnum")
    Call<ResTeacherMsg> getteachermsgnum(@FieldMap HashMap<String, Object> map);

    /**
     * 设置已读
     */
    @FormUrlEncoded
    @POST("user/student/getstudentmsgnum")
    Call<ResponseBase> getstudentmsgnum(@FieldMap HashMap<String, Object> map);

    /**
     * 老师是否已读修改接口
     */
    @FormUrlEncoded
    @POST("user/teacher/getteachermsgnum")
    Call<ResTeacherMsg> getteachermsg_num(@FieldMap HashMap<String, Object> map);

    /**
     * 学生是否已读修改接口
     */
    @FormUrlEncoded
    @POST("user/student/getstudentmsgnum")
    Call<ResTeacherMsg> getstudentmsg_num(@FieldMap HashMap<String, Object> map);

    /**
     * 老师消息的班级动态页接口
     */
    @FormUrlEncoded
    @POST("user/teacher/getteachermsg")
    Call<ResMsgClassList> getteachermsg_class(@FieldMap HashMap<String, Object> map);

    /**
     * 老师消息的作业通知页接口
     */
    @FormUrlEncoded
    @POST("user/teacher/getteachermsg")
    Call<ResMsgTaskList> getteachermsg_task(@FieldMap HashMap<String, Object> map);

    /**
     * 老师消息的系统消息页接口
     */
    @FormUrlEncoded
    @POST("user/teacher/getteachermsg")
    Call<ResMsgSystemList> getteachermsg_system(@FieldMap HashMap<String, Object> map);

    /**
     * 学生消息的班级动态页接口
     */
    @FormUrlEncoded
    @POST("user/student/getstudentmsg")
    Call<ResMsgClassList> getstudentmsg_class(@FieldMap HashMap<String, Object> map);

    /**
     * 学生消息的作业通知页接口
     */
    @FormUrlEncoded
    @POST("user/student/getstudentmsg")
    Call<ResMsgTaskList> getstudentmsg_task(@FieldMap HashMap<String, Object> map);

    /**
     * 学生消息的系统消息页接口
     */
    @FormUrlEncoded
    @POST("user/student/getstudentmsg")
    Call<ResMsgSystemList> getstudentmsg_system(@FieldMap HashMap<String, Object> map);

    /**
     * 老师，学生个人资料修改
     */
    @FormUrlEncoded
    @POST("user/user/personaldata")
    Call<ResponseBase> personaldata(@FieldMap HashMap<String, Object> map);

    /**
     * 获取头像上传地址
     */
    @FormUrlEncoded
    @POST("user/user/uploadphoto")
    Call<ResponseBase> uploadphoto(@FieldMap HashMap<String, Object> map);

    /**
     * 判断家长密码是否设置过
     */
    @FormUrlEncoded
    @POST("user/myparent/issetparent")
    Call<ResponseBase> isset_parentspwd(@FieldMap HashMap<String, Object> map);

    /**
     * 修改家长密码
     */
    @FormUrlEncoded
    @POST("user/myparent/updetepwd")
    Call<ResponseBase> set_parentespwd(@FieldMap HashMap<String, Object> map);

    /**
     * 家长密码验证
     */
    @FormUrlEncoded
    @POST("user/myparent/cmppwd")
    Call<ResponseBase> get_prentspwd(@FieldMap HashMap<String, Object> map);

    /**
     * 是否有新消息
     */
    @FormUrlEncoded
    @POST("user/user/isnewmsg")
    Call<ResponseBase> getmsg_new(@FieldMap HashMap<String, Object> map);

    /**
     * 设置所有消息为已读
     */
    @FormUrlEncoded
    @POST("user/user/updatemsgall")
    Call<ResponseBase> getmsg_oprate(@FieldMap HashMap<String, Object> map);

    /**
     * 激活账户
     */
    @FormUrlEncoded
    @POST("user/user/useInviteCode")
    Call<ResponseBase> toActivate(@FieldMap HashMap<String, Object> map);

}
