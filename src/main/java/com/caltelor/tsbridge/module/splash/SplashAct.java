/*
 * Runs the launch screen. It goes fullscreen, asks for any missing runtime permissions, and after
 * a two-second delay routes to the guide, the main screen or login, then finishes itself.
 * initActivity collects the permissions not yet granted and requests them in one batch. init then
 * runs either at once or from onRequestPermissionsResult, so it runs whether or not the user
 * grants them. init saves the channel value and posts the delayed routing on the content view.
 */
package com.caltelor.tsbridge.module.splash;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashAct extends BaseActivity {

    @BindView(R.id.content)
    RelativeLayout content;//整体布局

    private final static int PERMISSION_REQUEST_CODE = 0;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setOrientation() {
        super.setOrientation();
        // requestWindowFeature must come before the content view is set, or Android throws;
        // placing it here relies on setOrientation running before that.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        List<String> permissionsLists = new ArrayList<>();
        // A permission is added only if it is missing and no rationale is due; once the user has
        // denied it, shouldShowRequestPermissionRationale returns true and it is left out of the
        // request.
        if (!PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionsLists.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionUtil.checkPermission(Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            permissionsLists.add(Manifest.permission.CAMERA);
        }
        if (!PermissionUtil.checkPermission(Manifest.permission.RECORD_AUDIO) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            permissionsLists.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!PermissionUtil.checkPermission(Manifest.permission.GET_TASKS) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_TASKS)) {
            permissionsLists.add(Manifest.permission.GET_TASKS);
        }
        // The version guard is there because READ_EXTERNAL_STORAGE exists as a platform permission
        // only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !PermissionUtil.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsLists.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // An empty list means nothing is left to ask for, so init runs straight away without a
        // dialog.
        String[] permissions = permissionsLists.toArray(new String[permissionsLists.size()]);
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is not read, so init runs after the dialog whatever the user chose.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            init();
        }
    }

    private void init() {
        //获取渠道信息
        String umeng_channel = MobileUtil.getChannelFromSD();
        SP.get().putString("umeng_channel", umeng_channel);
        // Posting on the content view runs the routing on the main thread after 2000 ms.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may be closed during those two seconds, and then nothing is
                // started.
                if (!isFinishing()) {
                    // guide_app defaults to true, so a first launch shows the guide; GuideAct
                    // writes false when its button is tapped.
                    boolean isFirst = SP.get().getBoolean("guide_app", true);//是否需要显示引导页
                    if (isFirst) {
                        GuideAct.intent(SplashAct.this);
                    } else {
                        if(UserManager.getUser().isLogin()){
                            MainAct.intent(SplashAct.this);
                        }else{
                            LoginAct.intent(SplashAct.this);
                        }
                    }
                    // finish runs after every route, so Back never returns to the splash screen.
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
