/*
 * Lists subjects in a grid and, on a tap, marks the cell and sends the subject through
 * regist_three. initActivity reads the bound title view, so the views must be bound first; it then
 * fills the grid from DatasCommonManager and registers this activity as the item listener.
 * onItemClick hands the tapped item to selectSubject, whose callback alone decides whether the
 * flow ends here. requestData and requestDone do nothing.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.adaper.SubjectAdapter;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.droid.base.activity.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Teacher registration step: picks a subject and, when the server accepts it, opens the main
 * screen with CompleteUserInfoAct on top.
 */
public class TChooseSubjectAct extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv_subject)
    GridView gvSubject;


    /**
     * Holds the subject items shown in the grid; onItemClick reads the tapped item back by
     * position.
     */
    SubjectAdapter mSubjectAdapter;


    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_subject;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("注册新账号");
        initData();
    }

    private void initData() {
        mSubjectAdapter = new SubjectAdapter();
        // Subjects come from DatasCommonManager, not from requestData, which loads nothing.
        mSubjectAdapter.addData(DatasCommonManager.getInstance().getSubjectList());
        gvSubject.setAdapter(mSubjectAdapter);
        // The listener is set after the adapter, so a tap always maps to an item the adapter
        // holds.
        gvSubject.setOnItemClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only iv_back is routed here; it calls the superclass back handling, and any other id
        // falls through with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Opens this screen with an explicit intent and leaves the caller on the back stack.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TChooseSubjectAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // The cell is marked before the request, so a tap at position 1 shows cell 1 as chosen and
        // sends getItem(1)'s code as subjectid whatever the server replies.
        mSubjectAdapter.setSelect(postion);
        selectSubject(mSubjectAdapter.getItem(postion));
    }

    void selectSubject(LevelBean lb) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        // The basic parameters come first, then uid, subjectid and type; a subject with code 5 is
        // sent as subjectid 5.
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("subjectid", lb.code);
        param.put("type", UserManager.getCurrentType());
        Call<ResponseBase> rb = userApi.regist_three(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // A null body does nothing; a code other than 200 passes msg to t, and the user
                // stays on this screen to pick again.
                if (rb != null) {
                    if (rb.code == 200) {
                        // The subject is stored locally only after the server accepts it. MainAct
                        // is started before CompleteUserInfoAct, so the latter opens on top, and
                        // finish keeps back from returning to the subject grid.
                        UserManager.setTSubject(lb.code);
                        MainAct.intent(TChooseSubjectAct.this);
                        CompleteUserInfoAct.intent(TChooseSubjectAct.this);
                        TChooseSubjectAct.this.finish();
                    } else {
                        t(rb.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

}
