/*
 * Previews a picked photo and passes it on to cropping. initActivity reads the path from the
 * intent and finishes at once with a null path when it is empty or the file does not exist.
 * Otherwise it decodes the image on a worker thread and posts the bitmap to a main-thread handler
 * for display. The right title button starts ZoomCutPhotoActivity, and its result is returned to
 * this activity's caller through doResult, which always sets RESULT_OK, even when the path extra
 * is null.
 */
package com.caltelor.tsbridge.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.activity.BaseActivity;

import java.io.File;

/**
 * Previews the image at the path passed in FILE_PATH_KEY; when the user confirms, it is cropped in
 * ZoomCutPhotoActivity and the cropped file's path is handed back.
 */
public class SelectAlbumActivity extends BaseActivity {

    /**
     * onActivityResult accepts a result only when it carries this request code.
     */
    public static final int REQUEST_CODE = 0x3c9;
    /**
     * The same key reads the incoming path and carries the cropped path back out.
     */
    public static final String FILE_PATH_KEY = "filePath";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;


    @BindView(R.id.imageview)
    ImageView imageView;//图像容器

    /**
     * The picked photo's path, handed to ZoomCutPhotoActivity on confirm; set in initActivity from
     * the intent extra.
     */
    String filePath = "";

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.act_select_album;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("确认图片");
        tvRight.setText("确定");

        filePath = getIntent().getStringExtra(FILE_PATH_KEY);
        // An empty path shows a toast and a missing file finishes silently; both paths return
        // RESULT_OK with a null path extra.
        if (TextUtils.isEmpty(filePath)) {
            T.ss("数据异常");
            doResult(null);
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                doResult(null);
            } else {
                imageView = (ImageView) findViewById(R.id.imageview);
                // Decoding runs off the main thread; the bitmap comes back through the handler
                // below.
                new Thread(new LoadBitmapRunnable(file)).start();
            }
        }
    }

    /**
     * The handler is created as the activity is constructed on the main thread, so handleMessage
     * runs there, where setting the image is allowed. A null bitmap leaves the view empty and
     * shows no message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            return true;
        }
    });

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    private class LoadBitmapRunnable implements Runnable {
        private File file;

        LoadBitmapRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            // Whatever LBitmap returns, null included, is posted; the handler skips null.
            Bitmap bitmap = LBitmap.getRotatePhotoBitmap(file);
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaves without calling setResult, so the caller receives RESULT_CANCELED with no
                // data.
                super.onBackPressed();
                break;
            case R.id.tv_right:
                // 确认后剪裁，剪好的图经 onActivityResult 交回
                Intent intent = new Intent(this, ZoomCutPhotoActivity.class);
                // A scale of 1 gives a square crop frame: the cropper sets height to width times
                // scale, e.g. 1080 × 1 = 1080.
                intent.putExtra(ZoomCutPhotoActivity.SCALE, 1f);
                intent.putExtra(ZoomCutPhotoActivity.FILE_PATH, filePath);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, or one that returns no data, keeps this screen open so the user can
        // try again; ZoomCutPhotoActivity sets RESULT_OK only when it has a non-empty path.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            doResult(data.getStringExtra(ZoomCutPhotoActivity.FILE_PATH));
        }
    }

    /**
     * The parameter shadows the field, so the returned path is the argument (the cropped path or
     * null), not the original photo's path.
     */
    private void doResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra(FILE_PATH_KEY, filePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
