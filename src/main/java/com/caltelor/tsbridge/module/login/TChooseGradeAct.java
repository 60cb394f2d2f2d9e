/*
 * Shows grades in a grid for the teacher flow and, on a tap, marks the cell and sends that grade
 * through regist_two. initActivity uses the bound title view, so binding must come first; it then
 * fills the grid and registers this activity as the item listener. onItemClick hands the tapped
 * item to selectGrade, and only a response with code 200 moves on, to TChooseSubjectAct.
 * requestData and requestDone do nothing.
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
import com.caltelor.tsbridge.module.login.adaper.GradeAdapter;
import com.droid.base.activity.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class TChooseGradeAct extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv_grade)
    GridView gvGrade;

    /**
     * Holds the grade items shown in the grid; onItemClick reads the tapped item back from it by
     * position.
     */
    GradeAdapter mGradeAdapter;


    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_grade;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("注册新账号");
        initData();
    }

    private void initData() {
        mGradeAdapter = new GradeAdapter();
        // Grades come from DatasCommonManager, not from requestData, which loads nothing.
        mGradeAdapter.addData(DatasCommonManager.getInstance().getGradeList());
        gvGrade.setAdapter(mGradeAdapter);
        gvGrade.setOnItemClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        // Only iv_back has a case; it calls the superclass back handling, and any other id,
        // tv_right included, falls through with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Opens this screen with an explicit intent without finishing the caller.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TChooseGradeAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // The cell is marked before the request, so a tap at position 0 shows cell 0 as chosen and
        // sends getItem(0)'s code even if the server later rejects it.
        mGradeAdapter.setSelect(postion);
        selectGrade(mGradeAdapter.getItem(postion));
    }

    void selectGrade(LevelBean lb) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        // The basic parameters come first; uid, gradeid and type are then added from UserManager
        // and the tapped item.
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("gradeid", lb.code);
        param.put("type", UserManager.getCurrentType());
        Call<ResponseBase> rb = userApi.regist_two(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // A null body does nothing; a code other than 200 passes msg to t, and the user
                // stays here to pick again.
                if (rb != null) {
                    if (rb.code == 200) {
                        // The grade is stored only after the server accepts it; the flow then
                        // opens the subject step and finishes this one so back skips the grade
                        // grid.
                        UserManager.setTGrade(lb.code);
                        TChooseSubjectAct.intent(TChooseGradeAct.this);
                        TChooseGradeAct.this.finish();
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
