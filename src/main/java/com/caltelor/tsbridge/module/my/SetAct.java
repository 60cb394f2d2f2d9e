/*
 * Shows a screen with a network switch, the cache size, the app version, and rows for clearing the
 * cache, editing the password, opening about, and logging out. initActivity fills these views. Two
 * background threads do the disk work: one measures the cache folders and one deletes them. Each
 * reports through handler, which updates tvCache on the main thread; what 1 carries the formatted
 * size and what 0 marks that clearing has ended. onDestroy interrupts both threads and drops
 * handler, and the clear-cache and exit rows only act after a two-button confirm dialog.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.user.EditPsdAct;
import com.caltelor.tsbridge.utils.FileCacheUtils;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.view.MSwitchButton;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetAct extends BaseActivity {
    /**
     * SetAct$$ViewBinder assigns each annotated field directly, so these fields cannot be private.
     * They are null until binding and again after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.sb_netconfig)
    MSwitchButton mSbNetConfig;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_edit_psd)
    RelativeLayout rlEditPsd;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        tvTitle.setText("设置");
        showCachSize();
        showNetConfig();
        tvVersion.setText(AboutAct.getVersion(this));
    }

    private void showNetConfig() {
        // The switch starts from App's stored flag. The listener is attached only after
        // setChecked, so this initial value is not written back.
        mSbNetConfig.setChecked(App.getInstance().getAllow34G());
        mSbNetConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is saved at once under this key; nothing in this method updates
                // App's value.
                SP.get().putBoolean("net_config_3_4_g", isChecked);
            }
        });
    }

    private void showCachSize() {
        // Folder sizes are summed off the main thread, and the result reaches the UI as a string
        // in a what 1 message.
        threadCach = new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // Byte total of the external and internal cache folders. For example,
                    // 1,048,576 + 524,288 gives 1,572,864, which getFormatSize turns into display
                    // text.
                    long cacheSize = FileCacheUtils
                            .getFolderSize(getApplicationContext().getExternalCacheDir())
                            + FileCacheUtils.getFolderSize(getApplicationContext()
                            .getCacheDir());
                    String cacheSizeFormat = FileCacheUtils
                            .getFormatSize(cacheSize);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = cacheSizeFormat;
                    handler.sendMessage(msg);

                } catch (Exception e)
                {
                    // On any failure the trace is only printed and no message is sent, so tvCache
                    // keeps whatever text it already had.
                    e.printStackTrace();
                }
            }
        });
        threadCach.start();

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // Sent by deleteCach when clearing ends. It closes the loading shown there and
                // displays 0M without measuring again.
                case 0:
                    loadingClose();
                    tvCache.setText("0M");
                    break;
                case 1:
                    tvCache.setText(msg.obj.toString());
                    break;

                default:
                    break;
            }
        }
    };

    private void deleteCach() {
        loadingShow("清除缓存...");
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 清除应用内部缓存
                FileCacheUtils.cleanInternalCache(getApplicationContext());
                // 清楚应用本地扩展缓存
                FileCacheUtils.cleanExternalCache(getApplicationContext());
                // handler is cleared in onDestroy
                Handler currentHandler = handler;
                // handler is read into a local once, so the null check and the send use the same
                // reference even if onDestroy clears the field in between.
                if (currentHandler != null) {
                    currentHandler.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
    }

    /**
     * The most recently started clearing and measuring threads, kept so onDestroy can interrupt
     * them.
     */
    Thread thread,threadCach;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null)
        {
            thread.interrupt();
        }
        if (threadCach != null)
        {
            threadCach.interrupt();
        }
        // With handler null, the clearing thread's check skips its final message.
        handler = null;
    }

    /**
     * These ids must match the listeners the binder attaches; the switch dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.iv_back, R.id.rl_about, R.id.rl_edit_psd, R.id.rl_exit,R.id.rl_clear_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_clear_cache:
                // Clearing runs only from confirm; cancel leaves everything unchanged.
                AlertCommonDialog dialog1=new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                    @Override
                    public void confirm() {
                        deleteCach();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog1.setNo("取消");
                dialog1.setYes("确定");
                dialog1.setTitle("确定要清除缓存？");
                dialog1.showTwo();
                break;
            case R.id.rl_edit_psd:
                EditPsdAct.intent(this);
                break;
            case R.id.rl_about:
                AboutAct.intent(this);
                break;
            case R.id.rl_exit://退出
                // Logout follows the same confirm-first pattern, so one stray tap on the exit row
                // cannot sign the user out.
                AlertCommonDialog dialog=new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                    @Override
                    public void confirm() {
                        logout();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setNo("取消");
                dialog.setYes("确定");
                dialog.setTitle("确定要退出登录？");
                dialog.showTwo();
                break;
        }
    }

    private void logout()
    {
        // Starts from the shared basic parameters and adds the current uid before calling the
        // logout endpoint.
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        UserApi userApi = Http.getInstance().create(UserApi.class);
        Call<ResponseBase> rb = userApi.logout(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call,
                    Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null)
                {
                    L.i(rb.toString());
                    // Only code 200 clears the local user state and closes this screen. Any other
                    // code passes the server's msg to t. A null body or a network failure changes
                    // nothing here.
                    if (rb.code == 200)
                    {
                        UserManager.logout();
                        finish();
                    }
                    else
                    {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    /**
     * Opens SetAct from the given activity with an explicit intent and no extras.
     */
    public static void intent(Activity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, SetAct.class);
        baseActivity.startActivity(intent);
    }
}
