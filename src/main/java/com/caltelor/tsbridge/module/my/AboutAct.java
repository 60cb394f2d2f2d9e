package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.droid.base.activity.BaseActivity;

/**
 * 关于：应用名称和版本号
 */
public class AboutAct extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvName;
    TextView tvVersion;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_about_name);
        tvVersion = (TextView) findViewById(R.id.tv_about_version);

        ivBack.setOnClickListener(this);
        tvTitle.setText("关于");
        tvName.setText(R.string.app_name);
        // An empty string is shown when the version cannot be read.
        tvVersion.setText(getVersion(this));
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * 当前版本，如 "V1.0"；取不到时为空串
     */
    public static String getVersion(Context context) {
        String version = MobileUtil.getVersion(context);
        return LText.empty(version) ? "" : "V" + version;
    }

    public static void intent(Activity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, AboutAct.class);
        baseActivity.startActivity(intent);
    }
}
