/*
 * Lets the user choose an image source from a bottom sheet. show inflates a layout with camera,
 * gallery and cancel entries, wraps it in a BottomView and opens it with a bottom-to-top
 * animation. Every entry first dismisses the sheet. The camera and gallery entries then pass the
 * activity to PhotoCommon to start capture or picking. The default-avatar flag and listener are
 * kept in fields set by their own setters.
 */
package com.caltelor.tsbridge.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.tandong.bottomview.view.BottomView;

public class ImageUploadDialog {

    /**
     * Supplies the inflater service and is passed to PhotoCommon when a camera or gallery flow
     * starts.
     */
    private Activity activity;
    private boolean isNeedDefaultAvatar = false;
    private IDefaultAvatarListener l;

    public ImageUploadDialog(Activity act) {
        activity = act;
    }

    /**
     * 设置使用默认头像监听
     */
    public void setDefaultAvatarListener(IDefaultAvatarListener l) {
        this.l = l;
    }

    /**
     * 设置是否需要显示默认头像
     */
    public void setNeedDefaultAvatar(boolean isNeedDefaultAvatar) {
        this.isNeedDefaultAvatar = isNeedDefaultAvatar;
    }

    public void show() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局文件到指定控件，再进行后续处理
        View view = inflater.inflate(R.layout.dialog_upload_image, null);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_open_camera);
        TextView tvGallery = (TextView) view.findViewById(R.id.tv_open_gallery);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Declared final so the click listeners below can reference it; each call to show builds
        // and opens a new sheet.
        final BottomView bv = new BottomView(activity, R.style.BottomViewTheme_Defalut,
                view);
        bv.setAnimation(R.style.BottomToTopAnim);
        bv.showBottomView(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != bv) {
                    bv.dismissBottomView();
                }
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != bv) {
                    bv.dismissBottomView();
                }
                // The sheet is dismissed before the camera flow starts, so the new screen opens
                // after the sheet has closed.
                PhotoCommon.startShotPhoto(activity);
            }
        });

        tvGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != bv) {
                    bv.dismissBottomView();
                }
                PhotoCommon.startLocalPhoto(activity);
            }
        });
    }

    /**
     * 使用默认监听
     */
    public interface IDefaultAvatarListener {
        void uploadDefaultAvatar(int unique, int sex);
    }

}
