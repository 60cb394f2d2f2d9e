/*
 * Shows grades in a grid and, when a cell is tapped, marks it and sends that grade to the server
 * through regist_two. initActivity reads the bound title view, so the views must be bound before
 * it runs; it then fills the grid and registers this activity as the item listener. onItemClick
 * passes the tapped item to selectGrade, and only the response callback decides whether the screen
 * moves on. requestData and requestDone do nothing, so no network call happens until a grade is
 * tapped.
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
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.droid.base.activity.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registration step that picks a grade from the shared grade list; on success it stores the grade
 * and opens the main screen with CompleteUserInfoAct on top.
 */
public class SChooseGradeAct extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv_grade)
    GridView gvGrade;

    /**
     * Holds the grade items the grid shows; onItemClick reads the tapped item back from it by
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
        // Grades come from DatasCommonManager here, not from requestData, which loads nothing.
        mGradeAdapter.addData(DatasCommonManager.getInstance().getGradeList());
        gvGrade.setAdapter(mGradeAdapter);
        // The listener is set after the adapter, so a tap always maps to an item the adapter
        // holds.
        gvGrade.setOnItemClickListener(this);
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
     * Opens this screen with an explicit intent; the calling activity is not finished, so it stays
     * on the back stack.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SChooseGradeAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // The cell is marked before the request, so it shows as chosen even if the server rejects
        // it; a tap at position 2 marks cell 2 and sends getItem(2)'s code as gradeid.
        mGradeAdapter.setSelect(postion);
        selectGrade(mGradeAdapter.getItem(postion));
    }

    void selectGrade(LevelBean lb) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        // The basic parameters come first, then uid, gradeid and type are added; a grade with code
        // 3 is sent as gradeid 3 with the current user's uid and type.
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("gradeid", lb.code);
        param.put("type", UserManager.getCurrentType());
        Call<ResponseBase> rb = userApi.regist_two(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // A null body does nothing; a code other than 200 passes the server's msg to t and
                // leaves the user on this screen to pick again.
                if (rb != null) {
                    if (rb.code == 200) {
                        // The grade is stored locally only after the server accepts it. MainAct is
                        // started before CompleteUserInfoAct, so the latter opens on top, and
                        // finish removes this step so back does not return to it.
                        UserManager.setTGrade(lb.code);
                        MainAct.intent(SChooseGradeAct.this);
                        CompleteUserInfoAct.intent(SChooseGradeAct.this);
                        SChooseGradeAct.this.finish();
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
