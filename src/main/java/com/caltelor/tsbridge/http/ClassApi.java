package com.caltelor.tsbridge.http;

import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.module.home.entity.ResClassExistsStudents;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.home.entity.ResClassSearch;
import com.caltelor.tsbridge.module.home.entity.ResClassStudentList;
import com.caltelor.tsbridge.module.home.entity.ResNoticeList;
import com.caltelor.tsbridge.module.home.entity.ResQRScan;
import com.caltelor.tsbridge.module.home.entity.ResTeacherList;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 班级相关API
 */
public interface ClassApi {

    /**
     * 获取该用户所在班级列表
     */
    @FormUrlEncoded
    @POST("user/user/myclass")
    Call<ResClassList> myclass(@FieldMap HashMap<String, Object> map);

    /**
     * 创建班级
     */
    @FormUrlEncoded
    @POST("user/teacher/createclass")
    Call<ResponseBase> createclass(@FieldMap HashMap<String, Object> map);

    /**
     * 删除班级
     */
    @FormUrlEncoded
    @POST("user/teacher/deleteclass")
    Call<ResponseBase> deleteclass(@FieldMap HashMap<String, Object> map);

    /**
     * 班级通知
     */
    @FormUrlEncoded
    @POST("user/teacher/publishnotice")
    Call<ResponseBase> publishnotice(@FieldMap HashMap<String, Object> map);

    /**
     * 删除通知
     */
    @FormUrlEncoded
    @POST("user/teacher/deletenotice")
    Call<ResponseBase> deletenotice(@FieldMap HashMap<String, Object> map);

    /**
     * 根据班级ID查询班级详细信息
     */
    @FormUrlEncoded
    @POST("user/user/classdetail")
    Call<ResClassDetail> classdetail(@FieldMap HashMap<String, Object> map);

    /**
     * 老师查询自己发布的通知
     */
    @FormUrlEncoded
    @POST("user/teacher/noticelist")
    Call<ResNoticeList> t_noticelist(@FieldMap HashMap<String, Object> map);

    /**
     * 学生查询自己班级的所有通知
     */
    @FormUrlEncoded
    @POST("user/student/noticelist")
    Call<ResNoticeList> s_noticelist(@FieldMap HashMap<String, Object> map);

    /**
     * 允许加入该班级
     */
    @FormUrlEncoded
    @POST("user/teacher/allowjoinclass")
    Call<ResponseBase> allowjoinclass(@FieldMap HashMap<String, Object> map);

    /**
     * 允许某个学生退出班级
     */
    @FormUrlEncoded
    @POST("user/teacher/allowawayclass")
    Call<ResponseBase> allowawayclass(@FieldMap HashMap<String, Object> map);

    /**
     * 通过班级口令加入该班级
     */
    @FormUrlEncoded
    @POST("user/student/joinclass")
    Call<ResponseBase> s_joinclass(@FieldMap HashMap<String, Object> map);

    /**
     * 通过扫描二维码加入该班级
     */
    @FormUrlEncoded
    @POST("user/student/scanjoinclass")
    Call<ResQRScan> s_scanjoinclass(@FieldMap HashMap<String, Object> map);

    /**
     * 查询当前所有老师
     */
    @FormUrlEncoded
    @POST("user/user/getteachers")
    Call<ResTeacherList> getteachers(@FieldMap HashMap<String, Object> map);

    /**
     * 老师查询已经允许加入该班级的所有学生
     */
    @FormUrlEncoded
    @POST("user/teacher/studentlist")
    Call<ResClassExistsStudents> studentlist(@FieldMap HashMap<String, Object> map);

    /**
     * 根据班级名查询指定班级
     */
    @FormUrlEncoded
    @POST("user/student/searchclass")
    Call<ResClassSearch> searchclass(@FieldMap HashMap<String, Object> map);

    /**
     * 老师踢出学生
     */
    @FormUrlEncoded
    @POST("user/teacher/deletestudent")
    Call<ResponseBase> t_deletestudent(@FieldMap HashMap<String, Object> map);

    /**
     * 老师加入班级
     */
    @FormUrlEncoded
    @POST("user/teacher/joinclass")
    Call<ResponseBase> t_joinclass(@FieldMap HashMap<String, Object> map);

    /**
     * 班级学生列表
     */
    @FormUrlEncoded
    @POST("user/user/classstudentlist")
    Call<ResClassStudentList> classstudentlist(@FieldMap HashMap<String, Object> map);
}
