/*
 * Application subclass that sets up chat and network-type handling at startup and tracks
 * activities through lifecycle callbacks. A stack of created activities lets Exit finish them all,
 * and a started-minus-stopped counter backs the static foreground check. It also supplies layout
 * resources and flags to the base application and lazily caches the cache directory and screen
 * size. It keeps a shared class-student list that screens can set and trim by uid.
 */
package com.caltelor.tsbridge.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.view.Display;
import android.view.WindowManager;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.service.NetTypeReceiver;
import com.caltelor.tsbridge.utils.NotifyUtils;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class App extends BaseApplication {
    public static App app;

    public static App getInstance() {
        return app;
    }

    //当前所有的activity栈
    private Stack<Activity> activities = new Stack<>();
    private static int activityCount;
    @Override
    public void onCreate() {
        // app is assigned before super.onCreate and the init calls, so getInstance already returns
        // this object while they run.
        app = this;
        super.onCreate();
        ChatManager.init(this);
        NetTypeReceiver.init(this);
        initLifecycleCallback();
    }

    /**
     * 初始化生命周期回调
     */
    private void initLifecycleCallback() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Created activities are pushed and destroyed ones are removed by identity, so the
                // stack holds every activity created and not yet destroyed, with the oldest at the
                // bottom.
                if (activities != null) {
                    activities.push(activity);
                    System.out.println(activities);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                NotifyUtils.clearNotifications();
                // The started and stopped callbacks keep activityCount equal to the number of
                // activities currently started; each start also clears posted notifications.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //友盟分析
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activities != null) {
                    activities.remove(activity);
                    System.out.println(activities);
                }
            }
        });
    }


    /**
     * 关闭所有的activity
     */
    public void Exit() {
        while (activities != null && activities.size() > 0) {
            // finish later triggers onActivityDestroyed, and its remove then finds nothing because
            // the activity was already popped here.
            Activity topActivity = activities.pop();
            topActivity.finish();
        }
    }


    @Override
    public boolean isLogOpen() {
        return true;
    }

    @Override
    public boolean isRelease() {
        return false;
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.layout_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.layout_empty;
    }

    @Override
    public int getBErrorLayout() {
        return R.layout.layout_berror;
    }

    @Override
    public int getHttpErrorLayout() {
        return R.layout.layout_herror;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext and before onCreate, so
        // classes in secondary dex files can load.
        MultiDex.install(this);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     * @return boolean
     */
    public static final boolean isAppForground() {
        // True while any activity is started; while one activity starts before another stops, the
        // count can briefly be 2.
        return activityCount > 0;
    }

    private File mCacheFile;
    public File getAppCacheDir() {
        // The external cache directory is used when external storage is mounted or is not
        // removable; if that yields null, or the branch is skipped with nothing cached yet, the
        // internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            mCacheFile = getExternalCacheDir();
        }
        if(mCacheFile == null){
            mCacheFile = getCacheDir();
        }
        return mCacheFile;
    }
    private int displayWidth;
    public int getDisplayWidth() {
        // Zero marks a width not yet read, so the first nonzero value from the default display is
        // cached and returned on later calls.
        if (displayWidth == 0) {
            WindowManager mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = mWindowManager.getDefaultDisplay();
            displayWidth = display.getWidth();
        }
        return displayWidth;
    }

    private int displayHeight;
    public int getDisplayHeight() {
        if (displayHeight == 0) {
            WindowManager mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = mWindowManager.getDefaultDisplay();
            displayHeight = display.getHeight();
        }
        return displayHeight;
    }

    private ArrayList<StudentItem> classStudentList;
    public ArrayList<StudentItem> getClassStudentList() {
        return classStudentList;
    }

    /**
     * Removes the student with the given uid. Only the first match is removed; breaking out right
     * after the remove avoids a ConcurrentModificationException from the iterator.
     */
    public void removeStudentById(String uid) {
        // A null or empty list makes this a no-op; uid must not be null because equals is called
        // on it.
        if (classStudentList != null && classStudentList.size()>0) {
            Iterator<StudentItem> it = classStudentList.iterator();
            while (it.hasNext()) {
                StudentItem item = it.next();
                if (uid.equals(item.uid)) {
                    classStudentList.remove(item); break;
                }
            }
        }
    }

    public void setClassStudentsList(ArrayList<StudentItem> studentsList) {
        this.classStudentList = studentsList;
    }

    public boolean getAllow34G() {
        // Returns false when the preference has never been written.
        return SP.get().getBoolean("net_config_3_4_g", false);
    }
}
