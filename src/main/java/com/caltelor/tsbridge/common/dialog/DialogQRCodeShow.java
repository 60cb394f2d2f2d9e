/*
 * Shows a cancelable dialog with a class's name, a teacher line, a QR image and a round class
 * picture, all read from a ClassDetail. Callers must call setClass before the dialog is first
 * shown, because onCreate reads classDetail.name and both image URLs from it. For current user
 * type "2" they should also call setTeacher_name, since that value fills the teacher line; for
 * type "1" the logged-in user's own name is used instead.
 */
package com.caltelor.tsbridge.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.CropCircleTransformation;

public class DialogQRCodeShow extends Dialog {

    Context context;
    ClassDetail classDetail;
    String teacher_name;

    public DialogQRCodeShow(Context context, int defStyle) {
        super(context, defStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_qr_core_show);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(classDetail.name);
        // Only user types "2" and "1" set the teacher line; for any other type the view keeps
        // whatever text the layout gives it.
        if (UserManager.getCurrentType().equals("2")) {
            TextView tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
            tv_teacher_name.setText("老师： " + teacher_name);
        } else if (UserManager.getCurrentType().equals("1")) {
            TextView tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
            tv_teacher_name.setText("老师： " + UserManager.getUser().name);
        }
        ImageView iv_qr = (ImageView) findViewById(R.id.iv_qr);
        // The QR image is scaled with fitCenter, while the class picture below is cropped into a
        // circle with border width 5 in a mostly transparent black.
        Glide.with(context).load(classDetail.erweimaurl).fitCenter().into(iv_qr);
        ImageView iv_class = (ImageView) findViewById(R.id.iv_class);
        Glide.with(context).load(classDetail.picurl).bitmapTransform(new CropCircleTransformation(getContext()).setBorderWidth(5).setBorderColor(Color.parseColor("#11000000"))).into(iv_class);
    }

    public void setClass(ClassDetail classDetail) {
        this.classDetail = classDetail;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
