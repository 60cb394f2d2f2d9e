/*
 * Shows the signed-in teacher's profile and lets the user change the avatar, grade, subject and
 * region, while name and school are edited in other screens. onResume rereads the user from
 * UserManager every time the screen returns, so the labels follow whatever UserManager holds.
 * Grade and subject come from a SingleColumnWheelView, whose done callback updates the label and
 * posts the change. Region comes from a CityPicker and is posted the same way. UserManager is
 * updated only when the server answers with code 200. Photo results reach onActivityResult through
 * the shared file field: ImageCompressThread shrinks the image off the main thread and passes it
 * to handler, which uploads it as Base64 and reloads the avatar.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.common.dialog.ImageUploadDialog;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.caltelor.tsbridge.utils.T;
import com.caltelor.tsbridge.view.wheelview.SingleColumnWheelView;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMyInfoAct extends BaseActivity implements SingleColumnWheelView.OnSingleWheelItemSelectedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    LinearLayout rlAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_grade)
    RelativeLayout rlGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.tv_city)
    TextView mTvCity;

    /**
     * Codes of the last grade and subject picked in the wheels; they are set before the server
     * answers, so they can hold a value the server rejected.
     */
    public String selectGradeCode, selectSubjectCode;
    /**
     * Loaded from DatasCommonManager on the first tap of the matching row and then reused for the
     * life of the activity.
     */
    private List<LevelBean> subjectList;
    private List<LevelBean> gradeList;
    /**
     * Last item picked in each wheel, handed back to the wheel when it reopens; null until a first
     * pick in this activity.
     */
    private LevelBean selectedGrade, selectedSubject;
    /**
     * Latest photo file from a result; ImageCompressThread copies it when constructed, so later
     * results do not change a compression already queued.
     */
    private File file;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_my_info;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Only the title is set here; every profile label is filled in onResume so it is refreshed
        // each time the screen returns.
        tvTitle.setText("我的资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is circle-cropped with a 1-pixel opaque white border; uploadPicBig reloads it
        // with the same settings after a successful upload.
        Glide.with(this)
                .load(UserManager.getUser().picurl)
                .bitmapTransform(new CropCircleTransformation(this).setBorderColor(0xFFFFFFFF).setBorderWidth(1))
                .into(ivAvatar);
        tvName.setText(UserManager.getUser().name);
        tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(UserManager.getUser().gradeid));
        tvSubject.setText(DatasCommonManager.getInstance().getSubjectNameById(UserManager.getUser().subjectid));
        tvSchool.setText(UserManager.getUser().schoolname);

        User user = UserManager.getUser();
        StringBuilder sb = new StringBuilder();
        // A part is skipped when it is null, empty or the literal text "null"; for example
        // province "P", city "null" and district "D" build "P | D | ", which shows as "P | D".
        if (!TextUtils.isEmpty(user.province) && !"null".equals(user.province)) {
            sb.append(user.province).append(" | ");
        }
        if (!TextUtils.isEmpty(user.city) && !"null".equals(user.city)) {
            sb.append(user.city).append(" | ");
        }
        if (!TextUtils.isEmpty(user.district) && !"null".equals(user.district)) {
            sb.append(user.district).append(" | ");
        }

        // The last " | " is cut, so "A | B | " shows as "A | B"; if nothing was added, the label
        // keeps its layout text.
        if (!TextUtils.isEmpty(sb.toString().trim())) {
            mTvCity.setText(sb.substring(0, sb.length() - 3));
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.rl_avatar, R.id.rl_name, R.id.rl_address, R.id.rl_grade, R.id.rl_subject, R.id.rl_school})
    public void onClick(View view) {
        // Each case handles one id registered in the @OnClick list; an id not listed here is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_name:
                // Name and school are edited in other activities that receive the current value;
                // this screen shows any change only through onResume rereading UserManager.
                TEditNameAct.intent(this, UserManager.getUser().name);
                break;
            case R.id.rl_school:
                TEditSchollNameAct.intent(this, UserManager.getUser().schoolname);
                break;
            case R.id.rl_address:
                // The picker always opens on the same fixed starting region, not on the user's
                // stored one, and uses a semi-transparent black backdrop (alpha 0xa0).
                CityPicker cityPicker = new CityPicker.Builder(this).title("")
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .titleBackgroundColor("#ffffff")
                        .confirTextColor("#68caf9")
                        .cancelTextColor("#68caf9")
                        .province("北京市")
                        .city("北京市")
                        .district("丰台区")
                        .textColor(Color.parseColor("#363636"))
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.show();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        System.out.println("选择结果：" + "\n省：" + citySelected[0] + "\n市：" + citySelected[1] + "\n区：" + citySelected[2] + "\n邮编：" + citySelected[3]);
                        // Only the first three picked values are sent; the label changes only
                        // after the server accepts them.
                        updateCityProvince(citySelected[0], citySelected[1], citySelected[2]);
                    }
                });

                break;
            case R.id.rl_grade:
                // The grade list is fetched lazily, so a list that was null or stale at first tap
                // stays the one used for later taps.
                if (gradeList == null) {
                    gradeList = DatasCommonManager.getInstance().getGradeList();
                }
                // R.id.rl_grade is passed as the request id so that onSingleWheelItemSelectedDone,
                // which serves both wheels, can tell this wheel's answer apart.
                SingleColumnWheelView gradeWheel = new SingleColumnWheelView(this, gradeList, "年级", 0, R.id.rl_grade, selectedGrade);
                gradeWheel.show();
                break;
            case R.id.rl_subject:
                if (subjectList == null) {
                    subjectList = DatasCommonManager.getInstance().getSubjectList();
                }
                // Same flow as the grade wheel, tagged with R.id.rl_subject.
                SingleColumnWheelView subjectWheel = new SingleColumnWheelView(this, subjectList, "科目", 0, R.id.rl_subject, selectedSubject);
                subjectWheel.show();
                break;
            case R.id.rl_avatar:
                ImageUploadDialog d = new ImageUploadDialog(this);
                d.setNeedDefaultAvatar(false);
                d.show();
                break;
        }
    }

    //更新城市信息
    private void updateCityProvince(final String province, final String city, final String district) {
        // Sends uid, type fixed to 1, and the three region parts on top of Http's basic
        // parameters; type here is a constant, while the grade and subject requests take it from
        // UserManager.
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> mParam = Http.getBasicParam();
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", 1);
        mParam.put("province", province);
        mParam.put("city", city);
        mParam.put("district", district);
        Call<ResponseBase> rb = userApi.personaldata(mParam);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // A null body is dropped without a message; a body with a code other than 200
                // shows its msg, and the label and stored region stay as they were.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // Unlike onResume, this text always shows all three parts, even when one
                        // is empty.
                        mTvCity.setText(province + " | " + city + " | " + district);
                        UserManager.setPCD(province, city, district);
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

    @Override
    public void onSingleWheelItemSelectedCancel(int REQ_ID) {

    }

    @Override
    public void onSingleWheelItemSelectedDone(LevelBean item, final int REQ_ID) {
        // A null item is ignored. The label and code change before the request is sent, so if the
        // server refuses, the label keeps the new value until onResume restores the stored one.
        if (item != null) {
            L.d(item.toString());
            switch (REQ_ID) {
                case R.id.rl_grade:
                    selectedGrade = item;
                    tvGrade.setText(item.name);
                    selectGradeCode = item.code;
                    selectGrade(selectedGrade);
                    break;
                case R.id.rl_subject:
                    selectedSubject = item;
                    tvSubject.setText(item.name);
                    selectSubjectCode = item.code;
                    selectSubject(selectedSubject);
                    break;
            }
        }
    }

    /**
     * Posts the grade code through regist_two; on code 200 UserManager stores it, and any other
     * code shows the server's msg.
     */
    void selectGrade(final LevelBean lb) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("gradeid", lb.code);
        param.put("type", UserManager.getCurrentType());
        Call<ResponseBase> rb = userApi.regist_two(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    if (rb.code == 200) {
                        UserManager.setTGrade(lb.code);
                        return;
                    }
                    t(rb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Same request shape as selectGrade but posts subjectid through regist_three and stores the
     * subject on success.
     */
    void selectSubject(final LevelBean lb) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("subjectid", lb.code);
        param.put("type", UserManager.getCurrentType());
        Call<ResponseBase> rb = userApi.regist_three(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    if (rb.code == 200) {
                        UserManager.setTSubject(lb.code);
                        return;
                    }
                    t(rb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A local photo is sent to SelectAlbumActivity first and returns under its request code
        // with a path; a shot photo goes straight to compression, and in both cases nothing starts
        // unless the file exists.
        switch (requestCode) {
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
                String filePath = "";
                // When data is null or carries no path, filePath stays empty or null, and
                // TextUtils.isEmpty skips the whole branch.
                if (data != null) filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    Log.i("path", "filePath" + filePath);
                    file = new File(filePath);
                    if (file != null && file.exists()) {
                        new Thread(new ImageCompressThread()).start();
                    }
                }
                break;
        }
    }

    /**
     * Starts this screen with no extras; all data comes from UserManager.
     */
    public static void intent(Context baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, TMyInfoAct.class);
        baseActivity.startActivity(intent);
    }

    /**
     * Runs off the main thread on the file picked when it was made, and hands the compressed copy
     * to the handler with message 1; a new pick while it runs does not change either.
     */
    class ImageCompressThread implements Runnable {
        private final File source = file;

        @Override
        public void run() {
            // A null bitmap reports failure with message 0; otherwise the result is saved to a
            // cache file, and message 1 carries that file only if both the save and the existence
            // check succeed.
            Bitmap bitmap = LBitmap.getSmallBitmap(source.getAbsolutePath(), 300);
            if (bitmap == null) {
                handler.sendEmptyMessage(0);
            } else {
                File successFile = LBitmap.getCacheFile();
                if (LBitmap.saveBitmap(bitmap, successFile)) {
                    if (successFile != null && successFile.exists()) {
                        Message msg = handler.obtainMessage(1, successFile);
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
                // The bitmap is recycled once the save is attempted, whatever the outcome, since
                // messages carry the saved file and never the bitmap.
                LBitmap.recycle(bitmap);
            }
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so its callback
     * runs there and may touch views and start requests: 0 shows a failure toast, 1 starts the
     * upload.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    T.ss("图片获取失败");
                    break;
                case 1:
                    File file = (File) msg.obj;//压缩好的图片
                    // Existence is checked again on the main thread; a file that vanished turns
                    // into a message 0 and the failure toast.
                    if (file != null && file.exists()) uploadPicBig(file);
                    else handler.sendEmptyMessage(0);
                    break;
            }
            return true;
        }
    });

    /**
     * Reads the whole compressed file into a buffer sized from file.length(), Base64-encodes it as
     * content with extname jpg and type "1", and posts it with uid; unlike the other requests,
     * these parameters do not start from Http.getBasicParam.
     */
    private void uploadPicBig(File file) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[(int) file.length()];
        try {
            inputFile.read(buffer);
            inputFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        setIs1Request(false);
        params.put("content", new String(Base64Str.encode(buffer)));
        params.put("extname", "jpg");
        params.put("type", "1");
        params.put("uid", UserManager.getCurrentUid());
        Call<ResponseBase> addphoto = userApi.uploadphoto(params);
        request(addphoto, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                // Only code 200 with a body counts as success: the returned url becomes the stored
                // picture, and the avatar is reloaded from UserManager rather than from the local
                // file.
                if (body != null && body.code == 200) {
                    UserManager.setPic(body.url);
                    Glide.with(TMyInfoAct.this)
                            .load(UserManager.getUser().picurl)
                            .bitmapTransform(new CropCircleTransformation(TMyInfoAct.this).setBorderColor(0xFFFFFFFF).setBorderWidth(1))
                            .into(ivAvatar);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {
                System.out.println("");
            }
        }, "上传中…");
    }
}
