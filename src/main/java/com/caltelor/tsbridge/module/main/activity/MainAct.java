/*
 * Main screen activity that reads the user's numeric type into `role`, fills a two-page pager with
 * home and "my" fragments chosen by role, and on start requests upgrade info and, for role 2,
 * whether a parents password exists. The tab state has two entry points: clicks on any of six
 * navigation views reach `onClick`, and page changes reach `onPageSelected`. Both clear all four
 * radio buttons, check the pair for the current page and store it in `lastTab`, which `onResume`
 * replays. Upgrade type 1 shows a dismissable dialog, or downloads silently on Wi-Fi; type 2 shows
 * a dialog that cannot be cancelled. Both hand the URL to `DownloadApkService`.
 */
package com.caltelor.tsbridge.module.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDownloadDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.main.entity.response.ResUpdate;
import com.caltelor.tsbridge.module.main.fragment.SHomeFrag;
import com.caltelor.tsbridge.module.main.fragment.SMyFrag;
import com.caltelor.tsbridge.module.main.fragment.THomeFrag;
import com.caltelor.tsbridge.module.main.fragment.TMyFrag;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.service.DownloadApkService;
import com.caltelor.tsbridge.module.service.NetTypeReceiver;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.activity.BaseActivity;
import com.droid.base.adapter.BaseVPAdapter;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainAct extends BaseActivity implements ViewPager.OnPageChangeListener  {

    @BindView(R.id.vp)
    com.caltelor.tsbridge.view.ViewPager vp;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_index_text)
    RadioButton rbIndexText;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.rb_my_text)
    RadioButton rbMyText;

    @BindView(R.id.lin_index)
    LinearLayout linIndex;
    @BindView(R.id.lin_my)
    LinearLayout linMy;

    //老师传1，学生传2
    private int role;
    //上一次的位置
    int lastTab;
    //MainActivity是否在打开状态
    public static boolean MainActivityIsTopping = false;
    // 是否正在显示版本更新对话框 强制
    private SweetAlertDownloadDialog mVersionUpdateDialogInStrong;
    /**
     * Set true right before the strong dialog is shown and never reset in this class, so at most
     * one strong dialog appears per activity instance.
     */
    private boolean mShowedUpdateDialogInStrong = false;
    // 是否正在显示版本更新对话框 非强制
    private SweetAlertDownloadDialog mVersionUpdateDialogInWeak;
    /**
     * Same one-shot rule as the strong flag, but for the dismissable dialog.
     */
    private boolean mShowedUpdateDialogInWeak = false;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // `parseInt` throws if `type` is not numeric. A value other than 1 or 2 leaves the
        // fragment list empty. `role` must be set before `initFragment`, which branches on it.
        role= Integer.parseInt(UserManager.getUser().type);
        initFragment();
        //是否检测升级
        getUpdate();
        //学生检查是否设置过家长密码
        if (role == 2) {
            isSetParents();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        vp.setInvokeScroll(true);
        // `lastTab` starts at 0, so the first resume selects the home tab. `performClick` goes
        // through the bound click listener into `onClick`, which re-checks the buttons and moves
        // the pager.
        resumeTab(lastTab);
        // A static flag that this class only ever sets true; both upgrade dialogs refuse to show
        // while it is false.
        MainActivityIsTopping=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    private void initFragment() {
        //老师传1，学生传2
        ArrayList<BaseFragment> bfs = new ArrayList<>();
        // The order of insertion fixes the pager positions (0 = home, 1 = my), which must match
        // the indices used in `onClick`, `setTabCheck` and `resumeTab`.
        if (role==1) {
            bfs.add(new THomeFrag());
            bfs.add(new TMyFrag());
        } else if (role==2) {
            bfs.add(new SHomeFrag());
            bfs.add(new SMyFrag());
        }
        BaseVPAdapter mainAdapter = new BaseVPAdapter(getSupportFragmentManager(), bfs);
        vp.setAdapter(mainAdapter);
        vp.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        vp.setOffscreenPageLimit(2);
    }

    /**
     * Positions other than 0 and 1 do nothing.
     */
    private void resumeTab(int position) {
        switch (position) {
            case 0:
                rbIndex.performClick();
                break;
            case 1:
                rbMy.performClick();
                break;
        }
    }

    @OnClick({R.id.lin_index, R.id.rb_index, R.id.rb_index_text, R.id.lin_my, R.id.rb_my, R.id.rb_my_text})
    public void onClick(View v) {
        // Clearing all four buttons first leaves only the selected pair checked, whichever of the
        // six views was clicked.
        resetNav();
        switch (v.getId()) {
            case R.id.lin_index:
            case R.id.rb_index:
            case R.id.rb_index_text:
                rbIndex.setChecked(true);
                rbIndexText.setChecked(true);
                // When the page actually changes, `ViewPager` also calls `onPageSelected`, which
                // repeats the same reset, check and `lastTab` update.
                vp.setCurrentItem(0);
                lastTab=0;
                break;
            case R.id.lin_my:
            case R.id.rb_my:
            case R.id.rb_my_text:
                rbMy.setChecked(true);
                rbMyText.setChecked(true);
                vp.setCurrentItem(1);
                lastTab=1;
                break;
        }
    }

    private void resetNav() {
        rbIndex.setChecked(false);
        rbIndexText.setChecked(false);
        rbMy.setChecked(false);
        rbMyText.setChecked(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This is the swipe path; it keeps the buttons in step with the page even when no tab view
        // was clicked.
        resetNav();
        setTabCheck(position);
        lastTab=position;
    }

    private void setTabCheck(int position) {
        switch (position) {
            case 0:
                rbIndex.setChecked(true);
                rbIndexText.setChecked(true);
                break;
            case 1:
                rbMy.setChecked(true);
                rbMyText.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Starts this activity with no extras; the role comes from `UserManager` inside
     * `initActivity`.
     */
    public static void intent(Activity activity) {
        Intent it = new Intent();
        it.setClass(activity, MainAct.class);
        activity.startActivity(it);
    }
    /**
     * 更新app
     */
    public void getUpdate() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> req = Http.getBasicParam();
        // The installed version is sent along with `os` as 1, so the server decides whether an
        // upgrade exists.
        req.put("version", MobileUtil.getVersion(App.getInstance()));
        req.put("os", 1);
        Call<ResUpdate> call = userApi.getupgradeinfo(req);
        setIs1Request(false);
        request(call, new Callback<ResUpdate>() {
            @Override
            public void onResponse(Call<ResUpdate> call, Response<ResUpdate> response) {
                ResUpdate r = response.body();
                // A missing body is ignored silently, and `onFailure` is empty, so a failed check
                // shows nothing.
                if (r == null) {
                    return;
                }
                L.i(r.toString());
                // A code of 200 with no `upgradeinfo` means there is nothing to show; any other
                // code shows the server's message.
                if (r.code == 200) {
                    if (r.upgradeinfo != null) {
                        showVersionUpdateDialog(r.upgradeinfo.type,r.upgradeinfo.url,r.upgradeinfo.content,r.upgradeinfo.currentversion);
                    }
                } else {
                    t(r.msg);
                }
            }
            @Override
            public void onFailure(Call<ResUpdate> call, Throwable t) {

            }
        }, null);
    }
    private void showVersionUpdateDialog(final int type,final String url, String content,String version) {
        // Upgrade types other than 1 or 2 are ignored.
        if (type == 1) {
            showVersionUpdateDialogInWeak(url, content, version);
        } else if (type == 2) {
            showVersionUpdateDialogInStrong(url, content, version);
        }
    }
    private void showVersionUpdateDialogInStrong(final String url, String content,String version) {
        L.i("showVersionUpdateDialogInStrong");
        // The dialog is skipped when the static flag is false or when a strong dialog was already
        // shown once for this activity.
        if (!MainActivityIsTopping) {
            return;
        }else if(mShowedUpdateDialogInStrong){
            return;
        }
        // This only drops the old reference; the one-shot flag above already stops a second dialog
        // from being built once one has been shown.
        if (mVersionUpdateDialogInStrong != null) {
            mVersionUpdateDialogInStrong = null;
        }
        mVersionUpdateDialogInStrong = new SweetAlertDownloadDialog(this, SweetAlertDialog.WARNING_TYPE);
        // Cancelling is disabled and no cancel text is set, so confirm is the only way out of this
        // dialog.
        mVersionUpdateDialogInStrong.setCancelable(false);
        mVersionUpdateDialogInStrong
                .setTitleText("发现新版本V" + version);
        mVersionUpdateDialogInStrong.setContentText(LText.empty(content)?"您有新的版本，请下载更新后再使用":content);
        mVersionUpdateDialogInStrong.setConfirmText("立即升级");
        mVersionUpdateDialogInStrong
                .setConfirmClickListener(new SweetAlertDownloadDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(
                            SweetAlertDownloadDialog sweetAlertDialog) {
                        // Confirm shows a toast, dismisses the dialog and clears the field, then
                        // starts `DownloadApkService` with the URL in the "url" extra.
                        T.sl("正在下载，请稍候...");
                        if (mVersionUpdateDialogInStrong != null) {
                            mVersionUpdateDialogInStrong
                                    .dismissWithAnimation();
                        }
                        L.e("url " + url);
                        mVersionUpdateDialogInStrong = null;
                        Intent it = new Intent(MainAct.this, DownloadApkService.class);
                        it.putExtra("url", url);
                        startService(it);
                    }
                });
        mVersionUpdateDialogInStrong
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        // Returning true consumes only the search key; other keys fall through,
                        // but the dialog cannot be cancelled.
                        return keyCode == KeyEvent.KEYCODE_SEARCH;
                    }
                });
        // Showing is skipped while the activity is finishing, and in that case the flag stays
        // false so a later call may still show it.
        if (!isFinishing()) {
            mShowedUpdateDialogInStrong=true;
            mVersionUpdateDialogInStrong.show();
        }
    }

    private void showVersionUpdateDialogInWeak(final String url, String content,String version) {
        // On Wi-Fi the download starts without asking.
        if (NetTypeReceiver
                .getCurrentNetType() == NetTypeReceiver.NET_TYPE_WIFI) {
            Intent it = new Intent(MainAct.this, DownloadApkService.class);
            it.putExtra("url", url);
            startService(it);
            return;
        }
        if (!MainActivityIsTopping) {
            return;
        }else if(mShowedUpdateDialogInWeak){
            return;
        }
        if (mVersionUpdateDialogInWeak != null) {
            mVersionUpdateDialogInWeak = null;
        }
        mVersionUpdateDialogInWeak = new SweetAlertDownloadDialog(this, SweetAlertDialog.WARNING_TYPE);
        mVersionUpdateDialogInWeak.setCancelable(false);
        mVersionUpdateDialogInWeak
                .setTitleText("发现新版本V" + version);
        mVersionUpdateDialogInWeak.setContentText(LText.empty(content)?"您有新的版本，请下载更新后再使用":content);
        // Unlike the strong dialog, a cancel button is offered; no cancel listener is attached
        // here.
        mVersionUpdateDialogInWeak.setCancelText("暂不升级");
        mVersionUpdateDialogInWeak.setConfirmText("立即升级");
        mVersionUpdateDialogInWeak
                .setConfirmClickListener(new SweetAlertDownloadDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(
                            SweetAlertDownloadDialog sweetAlertDialog) {
                        T.sl("正在下载，请稍候...");
                        if (mVersionUpdateDialogInWeak != null) {
                            mVersionUpdateDialogInWeak
                                    .dismissWithAnimation();
                        }
                        // Clearing the field after dismissal leaves the flag set, so the dialog is
                        // not rebuilt on this activity instance.
                        mVersionUpdateDialogInWeak = null;
                        Intent it = new Intent(MainAct.this, DownloadApkService.class);
                        it.putExtra("url", url);
                        startService(it);

                    }
                });
        mVersionUpdateDialogInWeak
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        // Consumes only the search key, matching the strong dialog.
                        return keyCode == KeyEvent.KEYCODE_SEARCH;
                    }
                });
        // Shows the dialog and sets the flag only while the activity is not finishing.
        if (!isFinishing()) {
            mShowedUpdateDialogInWeak=true;
            mVersionUpdateDialogInWeak.show();
        }
    }

    /**
     * 家长密码是否设置
     */
    private void isSetParents() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> req = Http.getBasicParam();
        // The check is keyed by both the current user id and the device MAC address.
        req.put("uid", UserManager.getCurrentUid());
        req.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> call = userApi.isset_parentspwd(req);
        setIs1Request(false);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase r = response.body();
                if (r == null) {
                    return;
                }
                L.i(r.toString());
                // A code of 500 shows the message and opens the parents-password screen, any other
                // non-200 code only shows the message, and 200 does nothing.
                if (r.code ==500) {
                    t(r.msg);
                    ParentsPwdAct.intent(MainAct.this);
                } else if(r.code!=200)
                    t(r.msg);
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);

    }
}
