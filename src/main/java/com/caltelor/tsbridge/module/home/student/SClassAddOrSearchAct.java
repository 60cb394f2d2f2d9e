/*
 * Student screen for finding a class to join by keyword. Typing enables the search button. Tapping
 * it runs check, which builds mParam from the basic parameters, the current user id and the
 * trimmed keyword; searchclass then sends mParam. The reply replaces the result list, refreshes
 * the adapter and shows or hides the empty view. The right icon opens the scanner screen, and the
 * share text opens a dialog inviting a teacher.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.SClassSearchAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassSearch;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 加入班级搜索页
 */
public class SClassAddOrSearchAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /******************
     * 搜班级结果
     ******************/
    private ArrayList<ClassItem> list = new ArrayList<>();
    /**
     * Created on the first refresh and reused after that, so later results reach it through
     * setData.
     */
    SClassSearchAdapter adapter;
    /**
     * Filled only by check, so searchclass has to run after a successful check; onClick keeps that
     * order.
     */
    HashMap<String, Object> mParam;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title_image;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_add_search_class;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        // Starts unclickable because the field starts empty; the watcher below turns it on and
        // off.
        btnSearch.setClickable(false);
        tvTitle.setText("加入班级");
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Tests the raw length, so spaces alone enable the button. check trims them, so "
                // " becomes empty and no search is sent.
                if (editable.length() > 0) {
                    btnSearch.setClickable(true);
                    btnSearch.setBackgroundResource(R.drawable.bg_btn_select);
                } else {
                    btnSearch.setClickable(false);
                    btnSearch.setBackgroundResource(R.drawable.shape_cfcfcf);
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.btn_search, R.id.iv_right, R.id.tv_share2teacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                if (check()) {
                    searchclass();
                }
                break;
            case R.id.tv_share2teacher:
                showShare();


                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_right:
                ScanZxingActivity.intent(this);
                break;
        }
    }


    /**
     * 分享
     */
    void showShare() {
        // The share title is the current user's name followed by an invitation line, and it is
        // used for both titles; the listener callbacks do nothing.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setAvatarUrl("http://www.classlink.example/public/homework/images/common/icon.png");
        shareDialog.setWapUrl("http://www.classlink.example/user/user/recommandteacher?os=1");
        ShareTextBean bean = new ShareTextBean();
        String content = UserManager.getUser().name + "邀请您来师生桥组班啦！";
        bean.wxTitle = content;
        bean.wbTitle = content;
        bean.wxDesc = "  ";
        shareDialog.title = "邀请老师";
        shareDialog.setShareTextBean(bean);
        shareDialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType platform) {
            }

            @Override
            public void onComplete(int platform, boolean isSuccess, String message) {
            }
        });
        shareDialog.shows();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Launches this screen by explicit class with no extras, and nothing in this screen reads the
     * intent.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SClassAddOrSearchAct.class);
        activity.startActivity(intent);
    }

    /**
     * 搜索班级
     */
    public void searchclass() {
        // Sends mParam exactly as check left it; the list view and the empty view are updated from
        // the callback.
        ClassApi api = Http.getInstance().create(ClassApi.class);
        Call<ResClassSearch> rb = api.searchclass(mParam);
        request(rb, new retrofit2.Callback<ResClassSearch>() {
            @Override
            public void onResponse(Call<ResClassSearch> call, Response<ResClassSearch> response) {
                ResClassSearch rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // A 200 reply with a list hides the empty view and shows that list. A 200
                        // reply with no list swaps in a fresh empty list and shows the empty view.
                        if (rb.list != null) {
                            if(list != null){
                                // This empties the list object the adapter was last given, before
                                // the reply's list replaces it.
                                list.clear();
                            }
                            llEmpty.setVisibility(View.GONE);
                            list = rb.list;
                            refreshAdapter();
                        } else {
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any other code shows the server message and the empty view, and leaves
                        // the previous results in the adapter.
                        t(rb.msg);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassSearch> call, Throwable throwable) {
            }
        }, null);
    }


    /**
     * The first call creates the adapter on the current list. Later calls hand it the new list and
     * tell it the data changed so the ListView redraws.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new SClassSearchAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }


    public boolean check() {
        // mParam is reassigned from the basic parameters on every call, before the keyword is
        // tested.
        mParam = com.caltelor.tsbridge.http.Http.getBasicParam();
        String cname = etContent.getText().toString().trim();
        // The trimmed text is tested, so " math " becomes "math". Empty input shows a prompt and
        // returns false without adding sid or keyword.
        if (TextUtils.isEmpty(cname)) {
            t("请输入内容");
            return false;
        } else {
            mParam.put("sid", UserManager.getCurrentUid());
            mParam.put("keyword", cname);
            return true;
        }
    }
}
