/*
 * Student profile screen that shows the current user's avatar, name, grade, school and region from
 * UserManager and lets the user change them. Taps reach onClick through the view binder. Name and
 * school open edit screens, grade and subject open a wheel whose choice returns to
 * onSingleWheelItemSelectedDone, the region opens a city picker, and the avatar opens an upload
 * dialog. Grade, subject, region and avatar changes are posted through request, and UserManager is
 * updated only when the server answers code 200. Photos returned to onActivityResult are
 * compressed on a worker thread and come back through handler to uploadPicBig.
 */
package com.caltelor.tsbridge.module.my.student;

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
import com.caltelor.tsbridge.module.my.teacher.TEditNameAct;
import com.caltelor.tsbridge.module.my.teacher.TEditSchollNameAct;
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

/**
 * @Description 学生 个人资料
 */
public class SMyInfoAct extends BaseActivity implements SingleColumnWheelView.OnSingleWheelItemSelectedListener {

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_my_info;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // This needs the views to be bound already, since tvTitle is a bound field.
        tvTitle.setText("我的资料");
    }

    @Override
    protected void requestDone() {

    }

    /**
     * Starts this screen with no extras, because all the data it shows is read from UserManager.
     */
    public static void intent(Activity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, SMyInfoAct.class);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs every time the screen returns to the front, so values stored in UserManager while
        // another screen was on top are shown here.
        super.onResume();
        // 显示图片
        Glide.with(this)
                .load(UserManager.getUser().picurl)
                .bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
                .into(ivAvatar);
        // 显示其它信息
        tvName.setText(UserManager.getUser().name);
        // The stored gradeid is turned into a display name through DatasCommonManager's grade
        // table.
        tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(UserManager.getUser().gradeid));
        tvSchool.setText(UserManager.getUser().schoolname);

        User user = UserManager.getUser();
        StringBuilder sb = new StringBuilder();
        // The literal text "null" is treated like an empty part, so a value stored as that string
        // is left out of the joined region.
        if (!TextUtils.isEmpty(user.province) && !"null".equals(user.province)) {
            sb.append(user.province).append(" | ");
        }
        if (!TextUtils.isEmpty(user.city) && !"null".equals(user.city)) {
            sb.append(user.city).append(" | ");
        }
        if (!TextUtils.isEmpty(user.district) && !"null".equals(user.district)) {
            sb.append(user.district).append(" | ");
        }
        // Each part is followed by " | "; the last separator is cut, so "A | B | " shows as
        // "A | B". If every part is empty, the previous text of mTvCity stays.
        if (!TextUtils.isEmpty(sb.toString().trim())) {
            mTvCity.setText(sb.substring(0, sb.length() - 3));
        }
    }


    /**
     * These fields are filled by SMyInfoAct$$ViewBinder.bind and set back to null by its unbind,
     * so they can only be used between those two calls. Each declared type must match the view in
     * the layout, because the binder casts to it.
     */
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
     * One handler serves every clickable row. The binder's listeners pass in the tapped view, and
     * its id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.rl_avatar, R.id.rl_name, R.id.rl_address, R.id.rl_grade, R.id.rl_school})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_avatar:
                ImageUploadDialog d = new ImageUploadDialog(this);
                d.setNeedDefaultAvatar(false);
                d.show();
                break;
            case R.id.rl_name:
                // Passes the current name so the edit screen starts from it.
                TEditNameAct.intent(SMyInfoAct.this, UserManager.getUser().name);
                break;
            case R.id.rl_address:
                // The three preset place names only set the wheels' starting positions. Nothing is
                // saved until the user confirms a choice.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .title("")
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
                //监听确定选择按钮
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // 修改个人资料
                        updateCityProvince(citySelected[0], citySelected[1], citySelected[2]);

                        System.out.println("选择结果：\n省：" + citySelected[0] +
                                "\n市：" + citySelected[1] +
                                "\n区：" + citySelected[2] +
                                "\n邮编：" + citySelected[3]);
                    }
                });
                break;
            case R.id.rl_grade:
                // The grade list is loaded on the first open and reused afterwards. selectedGrade
                // hands back the last choice, and R.id.rl_grade is the request id by which
                // onSingleWheelItemSelectedDone knows which wheel answered.
                if (gradeList == null) {
                    gradeList = DatasCommonManager.getInstance().getGradeList();
                }
                SingleColumnWheelView gradeWheel = new SingleColumnWheelView(this, gradeList, "年级", 0, R.id.rl_grade, selectedGrade);
                gradeWheel.show();
                break;
            case R.id.rl_subject:
                // This follows the grade case, with its own cached list, last choice and request
                // id R.id.rl_subject.
                if (subjectList == null) {
                    subjectList = DatasCommonManager.getInstance().getSubjectList();
                }
                SingleColumnWheelView subjectWheel = new SingleColumnWheelView(this, subjectList, "学历", 0, R.id.rl_subject, selectedSubject);
                subjectWheel.show();
                break;
            case R.id.rl_school:
                TEditSchollNameAct.intent(this, UserManager.getUser().schoolname);
                break;
        }
    }

    /**
     * Posts the region to personaldata. On code 200 the label and UserManager are both updated.
     * Any other code shows the server message. A null body or a network failure changes nothing
     * and shows nothing.
     */
    private void updateCityProvince(final String province, final String city, final String district) {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> mParam = Http.getBasicParam();
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", 2);
        mParam.put("province", province);
        mParam.put("city", city);
        mParam.put("district", district);
        Call<ResponseBase> rb = userApi.personaldata(mParam);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // Uses the same "A | B | C" form that onResume builds, always with all
                        // three parts present.
                        mTvCity.setText(province + " | " + city + " | " + district);
                        UserManager.setPCD(province,city,district);
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * The last choices made in the wheels, handed back to them as the current selection. Each
     * stays null until the user picks one.
     */
    private LevelBean selectedGrade;
    private LevelBean selectedSubject;

    @Override
    public void onSingleWheelItemSelectedCancel(int REQ_ID) {

    }

    /**
     * Codes of the last chosen grade and subject, set at the same time as selectedGrade and
     * selectedSubject.
     */
    public String selectGradeCode;
    public String selectSubjectCode;

    @Override
    public void onSingleWheelItemSelectedDone(LevelBean item, int REQ_ID) {
        // A null item is ignored, which leaves the shown text as it was.
        if (item != null) {
            L.d(item.toString());
            switch (REQ_ID) {
                case R.id.rl_grade:
                    selectedGrade = item;
                    // The label changes before the server call, so it shows the new grade even if
                    // the request fails. Only the UserManager update waits for code 200.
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
     * Saves the grade through regist_two together with the user's current type. On code 200 the
     * code is stored through UserManager.setTGrade; otherwise the server message is shown.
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
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * The same flow as selectGrade, but it uses regist_three with a subjectid and stores the
     * result through UserManager.setTSubject.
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
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * Filled from DatasCommonManager the first time a wheel opens, and kept for later openings.
     */
    private List<LevelBean> gradeList;
    private List<LevelBean> subjectList;

    /**
     * Shared by onActivityResult and ImageCompressThread. The thread copies this field when it is
     * created, so a later assignment does not change a compression that is already running.
     */
    private File file;

    /**
     * This handler is created on the main thread, so the compress thread uses it to return to the
     * UI. what 0 shows a failure toast; what 1 uploads the compressed file it carries.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    T.ss("图片获取失败");
                    break;
                case 1:
                    // This local variable holds the compressed cache file, not the original photo
                    // stored in the field of the same name.
                    File file = (File) msg.obj;//压缩好的图片
                    if ((file != null) && file.exists()) {
                        uploadPicBig(file);
                    } else {
                        // A missing file is turned into message 0, so it shows the same failure
                        // toast.
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }
            // Returning true marks every message as handled, including any what value other than 0
            // or 1.
            return true;
        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked photo leads to the crop screen, whose result comes back under its own
            // request code. A shot photo goes straight to compression.
            case PhotoCommon.REQUEST_LOCAL_PHOTO:
                file = PhotoCommon.getPhotoFile(SMyInfoAct.this, requestCode, data);
                if (file != null && file.exists()) {
                    Intent intent = new Intent(SMyInfoAct.this, SelectAlbumActivity.class);
                    intent.putExtra("filePath", file.getAbsolutePath());
                    startActivityForResult(intent, SelectAlbumActivity.REQUEST_CODE);
                }
                break;
            case PhotoCommon.REQUEST_SHOT_PHOTO:
                file = PhotoCommon.getPhotoFile(SMyInfoAct.this, requestCode, data);
                if (file != null && file.exists()) {
                    // 压缩图片
                    new Thread(new ImageCompressThread()).start();
                }
                break;
            case SelectAlbumActivity.REQUEST_CODE:
                // Starts as an empty string, so a null intent falls through the isEmpty check and
                // nothing happens.
                String filePath = "";
                if (data != null) {
                    filePath = data.getStringExtra("filePath");
                }
                if (!TextUtils.isEmpty(filePath)) {
                    Log.i("path", "filePath" + filePath);
                    // The field is set before the thread is created because ImageCompressThread
                    // reads it when it is constructed.
                    file = new File(filePath);
                    if ((file != null) && file.exists()) {
                        new Thread(new ImageCompressThread()).start();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Reads the whole file into one buffer sized by file.length(), Base64-encodes it and posts it
     * through uploadphoto. The file must therefore fit in an int-sized array in memory.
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
        // Unlike the other requests, this one starts from a new map rather than
        // Http.getBasicParam, so only the four fields below are sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", new String(Base64Str.encode(buffer)));
        params.put("extname", "jpg");
        params.put("type", "2");
        params.put("uid", UserManager.getCurrentUid());

        setIs1Request(false);
        Call<ResponseBase> addphoto = userApi.uploadphoto(params);
        request(addphoto, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                // The new url is stored first, and the avatar is then reloaded from UserManager,
                // so it matches what onResume would show.
                if (body != null && body.code == 200) {
                    UserManager.setPic(body.url);
                    Glide.with(SMyInfoAct.this)
                            .load(UserManager.getUser().picurl)
                            .bitmapTransform(new CropCircleTransformation(SMyInfoAct.this).setBorderColor(Color.WHITE).setBorderWidth(1))
                            .into(ivAvatar);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {
                System.out.println("");
            }
        }, "上传中…");
    }


    /**
     * 压缩图片
     */
    class ImageCompressThread implements Runnable {
        /**
         * Captured when the runnable is built on the main thread, so the worker reads a fixed file
         * rather than the shared field.
         */
        private final File source = file;

        public ImageCompressThread() {
        }

        /**
         * Runs off the main thread. It shrinks the file picked when it was made with the value 300,
         * saves it to a cache file and hands that to the handler. The bitmap is recycled only after
         * it has been saved.
         */
        @Override
        public void run() {
            Bitmap bitmap = LBitmap.getSmallBitmap(source.getAbsolutePath(), 300);
            // Both a failed decode and a failed save end in message 0, which shows one failure
            // toast.
            if (bitmap == null) {
                handler.sendEmptyMessage(0);
            } else {
                File successFile = LBitmap.getCacheFile();
                if (LBitmap.saveBitmap(bitmap, successFile) && (successFile != null) && successFile.exists()) {
                    // obtainMessage sets what to 1 and obj to the saved file, and the handler
                    // reads both back on the main thread.
                    Message msg = handler.obtainMessage(1, successFile);
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(0);
                }
                // The bitmap is recycled in both the save and failure branches, after saveBitmap
                // has finished with it.
                LBitmap.recycle(bitmap);
            }
        }
    }

}
