/*
 * Lets a teacher manage one class. It shows the class's name, code, student count and circular
 * picture from a ClassDetail passed in the "classDetail" extra, and each tappable row leads to
 * renaming, a QR-code dialog, a new class picture, the student list, or disbanding the class.
 * Picture changes flow through onActivityResult: the picked or shot photo file is stored in the
 * file field, compressed on a background thread by ImageCompressThread, and returned to the main
 * thread through handler as message 1. uploadPicBig then uploads it, and on success ivClass is
 * reloaded. Disbanding posts deleteclass and, on success, finishes with RESULT_OK for the caller
 * that started this screen with request code 100.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.common.dialog.DialogQRCodeShow;
import com.caltelor.tsbridge.common.dialog.ImageUploadDialog;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassManagerAct extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView      ivBack;
	@BindView(R.id.tv_title)
	TextView       tvTitle;
	@BindView(R.id.tv_right)
	TextView       tvRight;
	@BindView(R.id.iv_class)
	ImageView      ivClass;
	@BindView(R.id.rl_class_bg)
	RelativeLayout rlClassBg;
	@BindView(R.id.tv_class_name)
	TextView       tvClassName;
	@BindView(R.id.rl_class_name)
	RelativeLayout rlClassName;
	@BindView(R.id.tv_class_id)
	TextView       tvClassId;
	@BindView(R.id.iv_qr)
	ImageView      ivQr;
	@BindView(R.id.rl_class_qr)
	RelativeLayout rlClassQr;
	@BindView(R.id.tv_student_count)
	TextView       tvStudentCount;
	@BindView(R.id.rl_students_manage)
	RelativeLayout rlStudentsManage;
	@BindView(R.id.rl_delete)
	RelativeLayout rlDelete;
	/**
	 * Set once in initActivity from the intent and read by every action; onActivityResult updates
	 * its name in place after a rename.
	 */
	ClassDetail    classDetail;

	@Override
	protected int getToolbarLayout() {
		return R.layout.layout_title;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_t_class_manager;
	}

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		// The extra must be present, because the next lines read its fields directly.
		classDetail = (ClassDetail) getIntent().getSerializableExtra("classDetail");
		tvTitle.setText("班级管理");
		tvClassName.setText(classDetail.name);
		tvClassId.setText(classDetail.code);
		// snumber is shown with a fixed suffix appended; for example, 12 becomes "12人".
		tvStudentCount.setText(classDetail.snumber + "人");
		Glide
				.with(this)
				.load(classDetail.picurl)
				.bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
				.into(ivClass);

	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void requestDone() {

	}

	/**
	 * Every tappable view reaches here through the binder. rl_class_bg only opens the picture
	 * dialog; results for PhotoCommon request codes are handled in onActivityResult.
	 */
	@OnClick({ R.id.iv_back, R.id.rl_class_bg, R.id.rl_class_name, R.id.rl_class_qr, R.id.rl_students_manage, R.id.rl_delete })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			super.onBackPressed();
			break;
		case R.id.rl_class_name:
			TClassEditNameAct.intent(this, classDetail.name, classDetail.cid);
			break;
		case R.id.rl_class_qr:
			final DialogQRCodeShow dialog = new DialogQRCodeShow(TClassManagerAct.this, R.style.alert_dialog);
			dialog.setClass(classDetail);
			dialog.show();
			break;
		case R.id.rl_class_bg:
			ImageUploadDialog d = new ImageUploadDialog(this);
			d.setNeedDefaultAvatar(false);
			d.show();
			break;

		case R.id.rl_students_manage:
			TClassManageStudentAct.intent(this, classDetail.cid);
			break;
		case R.id.rl_delete:
			// The class is deleted only from the confirm callback; cancel leaves everything as it
			// is.
			AlertCommonDialog deleteDialog = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
				@Override
				public void confirm() {
					deleteclass();
				}

				@Override
				public void cancel() {
				}
			});
			deleteDialog.setNo("取消");
			deleteDialog.setYes("确定");
			deleteDialog.setTitle("确定要解散班级？");
			deleteDialog.showTwo();
			break;
		}

	}

	/**
	 * Sends the current user's uid as "tid" and the class id, added to Http's basic parameters. A
	 * 200 code shows a toast, sets RESULT_OK and closes the screen; any other code shows the
	 * server's msg. A null body or a failure changes nothing.
	 */
	public void deleteclass() {

		ClassApi classApi = Http.getInstance().create(ClassApi.class);
		HashMap<String, Object> param = Http.getBasicParam();
		param.put("tid", UserManager.getCurrentUid());
		param.put("cid", classDetail.cid);

		Call<ResponseBase> rb = classApi.deleteclass(param);

		request(rb, new Callback<ResponseBase>() {

			@Override
			public void onFailure(Call<ResponseBase> call, Throwable throwable) {

			}

			@Override
			public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
				ResponseBase rb = response.body();
				if (rb != null) {
					L.i(rb.toString());
					if (rb.code == 200) {
						t("删除成功");
						setResult(RESULT_OK);
						finish();
					} else {
						t(rb.msg);
					}
				}
			}

		}, null);

	}

	public static void intent(Activity activity, ClassDetail classDetail) {
		L.i(classDetail.toString());
		Intent intent = new Intent();
		intent.putExtra("classDetail", classDetail);
		intent.setClass(activity, TClassManagerAct.class);
		// Starting for a result with request code 100 lets the calling activity see RESULT_OK
		// after a successful deletion.
		activity.startActivityForResult(intent, 100);
	}

	/**
	 * 处理图片上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request 100, a returned intent's "className" extra replaces both the stored name and
		// the displayed name.
		switch (requestCode) {
		case 100:
			if (data != null) {
				String className = data.getStringExtra("className");
				this.classDetail.name = className;
				tvClassName.setText(className);
			}
			break;

		// A gallery photo first goes to SelectAlbumActivity with its path, and only the path that
		// activity returns under SelectAlbumActivity.REQUEST_CODE is compressed. A camera shot
		// skips that step and is compressed at once.
		case PhotoCommon.REQUEST_LOCAL_PHOTO:
			file = PhotoCommon.getPhotoFile(this, requestCode, data);
			if (file != null && file.exists()) {

				Intent intent = new Intent(this, SelectAlbumActivity.class);
				intent.putExtra("filePath", file.getAbsolutePath());

				startActivityForResult(intent, SelectAlbumActivity.REQUEST_CODE);
			}
			break;
		case PhotoCommon.REQUEST_SHOT_PHOTO:
			file = PhotoCommon.getPhotoFile(this, requestCode, data);
			if (file != null && file.exists()) {
				new Thread(new ImageCompressThread()).start();
			}

			break;
		case SelectAlbumActivity.REQUEST_CODE:
			// Starts empty, so a missing intent or extra fails the isEmpty check and nothing is
			// compressed.
			String filePath = "";

			if (data != null) {
				filePath = data.getStringExtra("filePath");
			}

			if (!TextUtils.isEmpty(filePath)) {
				Log.i("path", "filePath" + filePath);
				file = new File(filePath);

				if (file != null && file.exists()) {
					new Thread(new ImageCompressThread()).start();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The picked file; ImageCompressThread takes it when made and posts the compressed file with
	 * message 1.
	 */
	private File file;

	/**
	 * Runs off the main thread and reports back only through handler: message 0 for failure, or 1
	 * with the compressed file as obj. The UI work and the upload therefore run on the handler's
	 * thread.
	 */
	class ImageCompressThread implements Runnable {
		/**
		 * Copies the field when the task is constructed, so a later pick that overwrites file does
		 * not change which image this task compresses.
		 */
		private final File source = file;

		@Override
		public void run() {

			final Bitmap bitmap = LBitmap.getSmallBitmap(source.getAbsolutePath(), 300);
			if (bitmap == null) {
				handler.sendEmptyMessage(0);
			} else {

				File successFile = LBitmap.getCacheFile();
				// Success requires the bitmap to be saved and the cache file to exist; any other
				// outcome sends message 0.
				if (LBitmap.saveBitmap(bitmap, successFile) && successFile != null && successFile.exists()) {
					Message msg = handler.obtainMessage(1, successFile);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
				// The scaled bitmap is recycled whether or not saving worked, since only the file
				// is passed on.
				LBitmap.recycle(bitmap);
			}

		}

	}

	/**
	 * Created without an explicit Looper, so callbacks run on the thread that builds the activity,
	 * the main thread, where the Glide and request calls are made.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				com.caltelor.tsbridge.utils.T.ss("图片获取失败");

				break;
			case 1:
				File file = (File) msg.obj;//压缩好的图片
				// A missing file re-sends message 0, so the failure toast appears instead of an
				// upload.
				if (file == null || !file.exists()) {
					handler.sendEmptyMessage(0);
				} else {
					uploadPicBig(file);
				}
				break;
			}

			return true;
		}
	});

	/**
	 * Reads the whole compressed file into a buffer sized by file.length() and Base64-encodes it
	 * as "content". It posts that with extname "jpg", the class id, type "3" and the user's uid.
	 * On a 200 response the returned url is loaded into ivClass, and the last load applies a
	 * circular crop with a white border of width 1.
	 */
	private void uploadPicBig(File file) {

		UserApi userApi = Http.getInstance().create(UserApi.class);

		FileInputStream inputFile = null;

		try {
			inputFile = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		byte[] buffer = new byte[(int) file.length()];
		try {
			inputFile.read(buffer);
			inputFile.close(); // 关闭
		} catch (IOException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("content", new String(Base64Str.encode(buffer)));
		params.put("extname", "jpg");
		params.put("cid", classDetail.cid);
		params.put("type", "3");
		params.put("uid", UserManager.getCurrentUid());
		setIs1Request(false);
		Call<ResponseBase> addphoto = userApi.uploadphoto(params);
		request(addphoto, new Callback<ResponseBase>() {

			@Override
			public void onFailure(Call<ResponseBase> call, Throwable t) {
				System.out.println("");
			}

			@Override
			public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
				ResponseBase body = response.body();
				if (body != null) {
					System.out.println(body.url);
					if (body.code == 200) {
						Glide.with(TClassManagerAct.this).load(body.url).into(ivClass);
						Glide
								.with(TClassManagerAct.this)
								.load(body.url)
								.bitmapTransform(
										new CropCircleTransformation(TClassManagerAct.this).setBorderColor(Color.WHITE).setBorderWidth(1))
								.into(ivClass);
					}
				}

			}
		}, "上传中…");

	}

}
