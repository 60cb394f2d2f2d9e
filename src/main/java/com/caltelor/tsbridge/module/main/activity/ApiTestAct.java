/*
 * Sends one request at a time to the server's user and class endpoints and logs each reply. Each
 * test_ handler takes a View and builds a UserApi or ClassApi proxy from Http.getInstance(). It
 * fills the map returned by Http.getBasicParam() with fixed field values, obtains a typed
 * retrofit2 Call, and hands that call with an anonymous callback to the request method inherited
 * from BaseActivity. The callback logs the parsed body through L.i when one exists, and drops
 * failures. Handlers share no fields, so they can be tapped in any order, and the static intent
 * method opens the screen from another Activity.
 */
package com.caltelor.tsbridge.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.module.home.entity.ResClassExistsStudents;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.home.entity.ResClassSearch;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.my.entity.ResScoreList;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Apart from getLayout, the BaseActivity hooks here return 0 or have empty bodies, so the screen
 * does no work of its own until one of the handlers runs.
 */
public class ApiTestAct extends BaseActivity {

    @Override
    protected int getToolbarLayout() {
        // Zero is never a valid Android resource id, so no toolbar layout id is supplied here; how
        // that is handled is left to BaseActivity.
        return 0;
    }

    @Override
    protected int getLayout() {
        // The test_ methods below all have the public void name(View) shape that Android requires
        // for a method named in a layout's android:onClick attribute.
        return R.layout.activity_api_test;
    }

    /**
     * Nothing is bound and savedInstanceState is ignored, because no view state or request result
     * is kept between taps.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    /**
     * Calls UserApi.regist with mobile, phonecode, type "1" and password added on top of the basic
     * parameters. A fresh UserApi proxy is created on every tap rather than kept in a field, which
     * is why no handler depends on another.
     */
    public void test_reg_one(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", "13800000001");
        param.put("phonecode", "1234");
        param.put("type", "1");
        param.put("password", "123456");
        Call<ResponseBase> rb = userApi.regist(param);
        // Each handler in this class passes the Call, a callback and a null third argument to the
        // request method inherited from BaseActivity.
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Retrofit leaves body() null when the status is not 2xx or the body is empty, so
                // the check skips logging in those cases. This rb is the parsed body and shadows
                // the outer Call of the same name, which Java allows because it is declared inside
                // the callback's own method.
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            // Network and conversion errors arrive here instead of onResponse, and with an empty
            // body they produce no log line.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);

    }

    /**
     * Sends uid "4", gradeid "1037" and type "2" to regist_two. Every value is put as a String
     * even though the map is typed to hold Object, so the server receives these as text.
     */
    public void test_reg_two(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", "4");
        param.put("gradeid", "1037");
        param.put("type", "2");
        Call<ResponseBase> rb = userApi.regist_two(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Same shape as test_reg_two but aimed at regist_three, sending uid "3", subjectid "1004" and
     * type "1".
     */
    public void test_reg_three(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", "3");
        param.put("subjectid", "1004");
        param.put("type", "1");
        Call<ResponseBase> rb = userApi.regist_three(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Sends only mobile and type to UserApi.sendMsg. No phonecode is included here, unlike
     * test_reg_one and test_getpassword, which both send "1234".
     */
    public void test_sendmsg(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", "13800000002");
        param.put("type", "1");
        Call<ResponseBase> rb = userApi.sendMsg(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The Call is typed ResLogin while the callback stores the body as ResponseBase, which
     * compiles only because ResLogin is a subtype of ResponseBase. The logged text still comes
     * from the runtime type's toString through dynamic dispatch.
     */
    public void test_login(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", "13800000003");
        // The password "654321" is the same value that test_updatepwd sends as newpassword.
        param.put("password", "654321");
        Call<ResLogin> rb = userApi.login(param);
        request(rb, new retrofit2.Callback<ResLogin>() {
            @Override
            public void onResponse(Call<ResLogin> call, Response<ResLogin> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResLogin> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Sends the same mobile and password as test_login, but to getuserinfo, and keeps the body in
     * its declared type ResUser rather than widening it to ResponseBase.
     */
    public void test_getUser(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", "13800000003");
        param.put("password", "654321");
        Call<ResUser> rb = userApi.getuserinfo(param);
        request(rb, new retrofit2.Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Only mobile and phonecode are added to the map for getpassword, with no password or type
     * field.
     */
    public void test_getpassword(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", "13800000004");
        param.put("phonecode", "1234");
        Call<ResponseBase> rb = userApi.getpassword(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Sends the current password "123456" and newpassword "654321" for uid "3", type "1". The new
     * value equals the password test_login sends, and the old one equals the password test_reg_one
     * registers.
     */
    public void test_updatepwd(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", "3");
        param.put("password", "123456");
        param.put("newpassword", "654321");
        param.put("type", "1");
        Call<ResponseBase> rb = userApi.updatepwd(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The uid "4" and type "2" pair matches the one test_reg_two sends, and name is the only other
     * field added.
     */
    public void test_personaldata(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", "4");
        param.put("name", "张三");
        param.put("type", "2");
        Call<ResponseBase> rb = userApi.personaldata(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The response is typed ResScoreList, and the callback widens it to ResponseBase for logging
     * in the same way as test_login.
     */
    public void test_mypoints(View v) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", "3");
        param.put("type", "1");
        Call<ResScoreList> rb = userApi.mypoints(param);
        request(rb, new retrofit2.Callback<ResScoreList>() {
            @Override
            public void onResponse(Call<ResScoreList> call, Response<ResScoreList> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResScoreList> call, Throwable t) {
            }
        }, null);
    }

    /**
     * From here on the handlers build a ClassApi instead of a UserApi, from the same
     * Http.getInstance() and with the same basic parameter map.
     */
    public void test_myclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", "3");
        param.put("type", "1");
        Call<ResClassList> rb = classApi.myclass(param);
        request(rb, new retrofit2.Callback<ResClassList>() {
            @Override
            public void onResponse(Call<ResClassList> call, Response<ResClassList> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResClassList> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Identifies the requester by tid rather than uid, and adds gradeid "1039" and the class name.
     */
    public void test_createclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("gradeid", "1039");
        param.put("name", "理想二班");
        Call<ResponseBase> rb = classApi.createclass(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Sends tid "3" with cid "6" to deleteclass and has no type field.
     */
    public void test_deleteclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("cid", "6");
        Call<ResponseBase> rb = classApi.deleteclass(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Sends cid "7" and type "1" and keeps the body in its own ResClassDetail type when logging
     * it.
     */
    public void test_classdetail(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("cid", "7");
        param.put("type", "1");
        Call<ResClassDetail> rb = classApi.classdetail(param);
        request(rb, new retrofit2.Callback<ResClassDetail>() {
            @Override
            public void onResponse(Call<ResClassDetail> call, Response<ResClassDetail> response) {
                ResClassDetail rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResClassDetail> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Searches by sid "4" and a keyword. The keyword is a prefix of the class name that
     * test_createclass sends.
     */
    public void test_searchclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", "4");
        param.put("keyword", "理想");
        Call<ResClassSearch> rb = classApi.searchclass(param);
        request(rb, new retrofit2.Callback<ResClassSearch>() {
            @Override
            public void onResponse(Call<ResClassSearch> call, Response<ResClassSearch> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResClassSearch> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The sid "36", tid "37" and cid "17" sent here are the same three values that
     * test_allowjoinclass sends, together with id and type.
     */
    public void test_s_joinclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", "36");
        param.put("tid", "37");
        param.put("cid", "17");
        Call<ResponseBase> rb = classApi.s_joinclass(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    public void test_publishnotice(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("content", "大家注意啦");
        Call<ResponseBase> rb = classApi.publishnotice(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    public void test_deletenotice(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("id", "1");
        Call<ResponseBase> rb = classApi.deletenotice(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Sends offset "0" and number "20" as strings with only tid to identify the requester, and no
     * cid.
     */
    public void test_studentlist(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("offset", "0");
        param.put("number", "20");
        Call<ResClassExistsStudents> rb = classApi.studentlist(param);
        request(rb, new retrofit2.Callback<ResClassExistsStudents>() {
            @Override
            public void onResponse(Call<ResClassExistsStudents> call, Response<ResClassExistsStudents> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResClassExistsStudents> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Carries the most fields of any handler here: tid, id, cid, sid and type. The sid, tid and
     * cid values match test_s_joinclass.
     */
    public void test_allowjoinclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "37");
        param.put("id", "1");
        param.put("cid", "17");
        param.put("sid", "36");
        param.put("type", "1");
        Call<ResponseBase> rb = classApi.allowjoinclass(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Builds exactly the same map as test_t_deletestudent (tid "3", cid "10", sid "4"), so the two
     * differ only in the ClassApi method they call.
     */
    public void test_t_joinclass(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("cid", "10");
        param.put("sid", "4");
        Call<ResponseBase> rb = classApi.t_joinclass(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Same tid, cid and sid as test_t_joinclass, sent to t_deletestudent instead.
     */
    public void test_t_deletestudent(View v) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", "3");
        param.put("cid", "10");
        param.put("sid", "4");
        Call<ResponseBase> rb = classApi.t_deletestudent(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }


    /**
     * Nothing is loaded when the screen opens, so every request starts only from a tap on a
     * handler.
     */
    @Override
    protected void requestData() {

    }

    /**
     * Left empty, so whatever BaseActivity signals through this hook causes no change on this
     * screen.
     */
    @Override
    protected void requestDone() {

    }

    /**
     * Takes an Activity rather than a plain Context, so callers must start this screen from an
     * existing activity.
     */
    public static void intent(Activity context) {
        Intent intent = new Intent();
        // setClass makes the Intent explicit, so it resolves straight to this activity without
        // going through intent filters.
        intent.setClass(context, ApiTestAct.class);
        // Because the caller is an Activity, the new screen joins the caller's task without
        // needing FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }
}
