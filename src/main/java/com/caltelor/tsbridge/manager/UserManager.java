/*
 * Keeps the signed-in user as a static in-memory copy backed by a JSON string under the "user"
 * preference key. Reads load it lazily through initUser, and every write goes through setUser,
 * which stores the JSON and then reloads it. The field setters change the current object before
 * persisting it. logout clears stored credentials, finishes all tracked activities and opens the
 * login screen.
 */
package com.caltelor.tsbridge.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.utils.SP;
import com.google.gson.Gson;

public class UserManager {


    private static User user;
    public static User getUser(){
        if (user==null){
            initUser();
        }
        return user;
    }

    /**
     * After storing, refresh re-parses the saved string, so the field ends up holding a newly
     * deserialized object rather than newUser itself; a null argument stores an empty string and
     * therefore reloads as a blank user.
     */
    public static void setUser(User newUser){
        user=newUser;
        if (newUser!=null){
            SP.get().putString("user",new Gson().toJson(newUser));
            refresh();
        }else {
            SP.get().putString("user","");
            refresh();
        }
    }

    public static void refresh(){
        initUser();
    }

    public static String getCurrentType(){
        return getUser().type;
    }

    public static String getCurrentUid(){
        return getUser().uid;
    }

    /**
     * On every path that completes, user is left non-null: an empty preference, or JSON that
     * parses to null, yields a User whose uid and type are empty strings.
     */
    private static void initUser(){
        String userJson=SP.get().getString("user");
        if (!TextUtils.isEmpty(userJson)){
           user=new Gson().fromJson(userJson,User.class);
            if (user==null){
                user=new User();
                user.uid="";
                user.type="";
            }
        }else {
            user=new User();
            user.uid="";
            user.type="";
        }
    }

    public static void logout(){
        user=new User();
        user.uid="";
        user.type="";
        ChatManager.logout();
        SP.get().putString("user","");
        SP.get().putString("token","");
        SP.get().putString("username","");
        SP.get().putString("password","");
        UserManager.setUser(null);
        App.getInstance().Exit();
        Intent loginIntent = new Intent(App.getInstance(), LoginAct.class);
        // The intent is started from the application context, outside any activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(loginIntent);
    }

    public static void setName(String name){
        getUser().name = name;
        setUser(getUser());
    }

    public static void setPic(String pic) {
        getUser().picurl = pic;
        setUser(getUser());
    }

    public static void setSchool(String school) {
        getUser().schoolname = school;
        setUser(getUser());
    }

    public static void setTGrade(String grade) {
        getUser().gradeid = grade;
        setUser(getUser());
    }

    public static void setPCD(String province, String city, String district) {
        getUser().province = province;
        getUser().city = city;
        getUser().district = district;
        setUser(getUser());
    }

    public static void setTSubject(String subject) {
        getUser().subjectid = subject;
        setUser(getUser());
    }

    public static void setSSubject(String subject) {
        getUser().subjectid = subject;
        setUser(getUser());
    }
}
