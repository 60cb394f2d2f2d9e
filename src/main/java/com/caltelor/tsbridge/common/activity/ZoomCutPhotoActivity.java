/*
 * Lets the user crop an image to a fixed height-to-width ratio and returns the saved file's path.
 * initActivity checks SCALE (must be above 0) and FILE_PATH (non-empty and existing) and finishes
 * early if either fails. Otherwise it wires the OK and return buttons and loads the image on a
 * worker thread. Two worker runnables report to one main-thread handler by message code: 0 carries
 * the loaded bitmap, 1 carries the saved path or null. doResult sets RESULT_OK only for a
 * non-empty path; in every other case it just finishes, and the caller gets RESULT_CANCELED.
 */
package com.caltelor.tsbridge.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.T;
import com.caltelor.tsbridge.view.CropImageView;
import com.droid.base.activity.BaseActivity;

import java.io.File;

/**
 * 功能：图片缩放和剪切
 * <p/>
 */
public class ZoomCutPhotoActivity extends BaseActivity {

    //入参，指定高宽比例
    public static final String SCALE = "com.hpbr.directhires.SCALE";
    //入参
    public static final String FILE_PATH = "com.hpbr.directhires.FILE_PATH";

    /**
     * Height divided by width for the crop frame; 1 is square, 0.75 is landscape, 2 is tall.
     */
    private float scale;//高宽比例
    private String originalFilePath;//传递过来的文件path

    /**
     * Assigned only after every check passes; the button handlers, runnables and initBitmap all
     * depend on it and only exist in that branch.
     */
    private CropImageView mImageView;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.act_zoom_photo_cut;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent, which falls into the early-finish branch.
        scale = this.getIntent().getFloatExtra(SCALE, 0);
        if (scale <= 0) {
            doResult(null);
        } else {
            originalFilePath = this.getIntent().getStringExtra(ZoomCutPhotoActivity.FILE_PATH);
            if (TextUtils.isEmpty(originalFilePath)) {
                T.ss("数据异常");
                doResult(null);
            } else {
                File file = new File(originalFilePath);
                if (!file.exists()) {
                    T.ss("图片获取失败");
                    doResult(null);
                } else {
                    //按钮绑定
                    findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading indicator stays up until the handler gets message 1,
                            // whether the save worked or not.
                            loadingShow("正在剪裁");
                            new Thread(new CutBitmapRunnable())
                                    .start();
                        }
                    });
                    findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishes without a result, so the caller sees a cancel.
                            doResult(null);
                        }
                    });

                    //图片绑定
                    mImageView = (CropImageView) this.findViewById(R.id.iv_photo);
                    new Thread(new LoadOriginalInitRunnable(file))
                            .start();
                }
            }
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 加载原图
     */
    private class LoadOriginalInitRunnable implements Runnable {
        private File file;

        LoadOriginalInitRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            Bitmap originalBitmap = LBitmap.getRotatePhotoBitmap(file);
            Message message = handler.obtainMessage();
            message.obj = originalBitmap;
            // Code 0 marks the load result; the handler tells it apart from the crop result (1).
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * 剪裁
     */
    private class CutBitmapRunnable implements Runnable {
        @Override
        public void run() {
            Bitmap bitmap = mImageView.getCroppedBitmap();
            File cacheFile = LBitmap.getCacheFile();

            // obtainMessage(1) sets the code to 1; obj stays null unless the save succeeds, so a
            // failed save ends in doResult(null) and returns no result.
            Message message = handler.obtainMessage(1);
            if (LBitmap.saveBitmap(bitmap, cacheFile)) {
                message.obj = cacheFile.getAbsolutePath();
            }
            // The cropped bitmap is recycled whether or not saving worked; only the path string
            // crosses to the main thread.
            LBitmap.recycle(bitmap);

            handler.sendMessage(message);
        }
    }

    /**
     * Runs on the main thread, where the view and the activity result can be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    initBitmap(bitmap);
                } else {
                    // A failed load only shows a toast; the screen stays open with an empty crop
                    // view.
                    T.ss("图片加载失败");
                }
            } else if (msg.what == 1) {
                loadingClose();
                String filePath = (String) msg.obj;
                doResult(filePath);
            }
            return true;
        }
    });

    private void initBitmap(Bitmap bitmap) {
        // The handles are always shown and the guide lines only while touching; 15 dp of extra
        // touch area makes the handles easier to grab.
        mImageView.setTouchPaddingInDp(15);
        mImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        mImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        mImageView.setImageBitmap(bitmap);

        int width = App.getInstance().getDisplayWidth();
        // Width is the display width and height is width × scale, truncated and capped at the
        // display height. For example, 1080 × 0.75 gives 810; 1080 × 2 gives 2160, which a 1920
        // display caps to 1920, so the frame ratio becomes 1080:1920.
        int height = (int) (width * scale);
        if (height > App.getInstance().getDisplayHeight()) {
            height = App.getInstance().getDisplayHeight();
        }
        // The two pixel sizes are passed only as a ratio for the crop frame, not as its final
        // size.
        mImageView.setCustomRatio(width, height);
    }

    private void doResult(String filePath) {
        // An empty path, whether from cancelling or a failed crop, finishes without setResult.
        if (TextUtils.isEmpty(filePath)) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(FILE_PATH, filePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
