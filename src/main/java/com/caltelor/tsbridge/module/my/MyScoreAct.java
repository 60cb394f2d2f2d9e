/*
 * Shows the current user's points and a points description chosen by the user's type, and its
 * score-records label opens MyScoreListAct. The data comes from UserManager when the screen is
 * initialised, so the screen sends no request of its own.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;

/**
 * 我的积分
 */
public class MyScoreAct extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.tv_score_records) TextView tvScoreRecords;
    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.tv_desc) TextView tvDesc;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_score;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("我的积分");
        // points is a String passed straight to setText, so a null value leaves the label empty.
        tvScore.setText(UserManager.getUser().points);
        // Type "1" and type "2" pick different description strings, and any other value leaves
        // tvDesc with whatever text the layout gives it.
        if ("1".equals(UserManager.getCurrentType())) {
            tvDesc.setText(getString(R.string.t_score_desc));
        } else if ("2".equals(UserManager.getCurrentType())) {
            tvDesc.setText(getString(R.string.s_score_desc));
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Back goes to the inherited back handling, and the records label opens the points list
     * screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_score_records})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_score_records:
                MyScoreListAct.intent(this);
                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Starts MyScoreAct from the given activity with no extras.
     */
    public static void intent(Activity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, MyScoreAct.class);
        baseActivity.startActivity(intent);
    }
}
