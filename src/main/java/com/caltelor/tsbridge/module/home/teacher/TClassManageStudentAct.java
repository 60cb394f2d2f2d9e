/*
 * Shows the students of one class in a list. The caller passes a class id through the "cid" extra,
 * and the rows come from the student list held by the App singleton rather than from a request
 * made here. initActivity must run after the views are bound, because it sets the title and calls
 * refreshAdapter, which uses listView.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.home.adapter.ClassManagerStudentAdapter;
import com.droid.base.activity.BaseActivity;

public class TClassManageStudentAct extends BaseActivity {
	public String                 cid;
	ClassManagerStudentAdapter adapter;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView  tvTitle;
	@BindView(R.id.tv_right)
	TextView  tvRight;
	@BindView(R.id.listView)
	ListView  listView;

	@Override
	protected int getToolbarLayout() {
		return R.layout.layout_title;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_t_class_manage_student;
	}

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		tvTitle.setText("学生管理");
		cid = getIntent().getStringExtra("cid");
		refreshAdapter();
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void requestDone() {

	}

	/**
	 * Uses a plain startActivity, so no result flows back to the caller.
	 */
	public static void intent(Activity activity, String cid) {
		Intent intent = new Intent();
		intent.putExtra("cid", cid);
		intent.setClass(activity, TClassManageStudentAct.class);
		activity.startActivity(intent);
	}

	/**
	 * The first call creates the adapter and attaches it to the list. Later calls hand the adapter
	 * whatever list App now returns and notify it, so calling this again after the shared list
	 * changes redraws the rows.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			adapter = new ClassManagerStudentAdapter(this, App.getInstance().getClassStudentList());
			listView.setAdapter(adapter);
		} else {
			adapter.setData(App.getInstance().getClassStudentList());
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.iv_back)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			super.onBackPressed();
			break;
		}
	}
}
