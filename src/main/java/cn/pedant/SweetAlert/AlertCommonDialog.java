/*
 * Shows a warning-style SweetAlertDialog with one or two buttons, reusing the same setup for both.
 * The caller builds it with a context and an optional listener, fills in title, message, button
 * labels and cancelability through the setters, then calls showOne or showTwo. Each show call
 * builds a new SweetAlertDialog from the field values at that moment, so the setters must run
 * before it. A button press closes the dialog and then reports to the listener's confirm or
 * cancel.
 */
package cn.pedant.SweetAlert;

import android.content.Context;
import android.text.TextUtils;

/**
 * 功能、调用方法相同的基础弹出框
 * <p/>
 */
public class AlertCommonDialog {

    private Context context;
    private String title;//标题
    private String message;//内容
    private String yes;//确定按钮名称
    private String no;//取消按钮名称
    /**
     * Defaults to true, so the user can close the dialog without pressing a button unless
     * setCancelable(false) is called; this class attaches no listener to that kind of close.
     */
    private boolean isCancelable = true;
    /**
     * May be null; every click handler checks it before calling confirm or cancel.
     */
    private ICommonDialogListener listener;

    public AlertCommonDialog(Context context,
                             ICommonDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    /**
     * 只有一个确定按钮，功能为提示
     */
    public void showOne() {
        SweetAlertDialog mAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        mAlertDialog.setCancelable(isCancelable);
        mAlertDialog.setTitleText(title);
        // Content text is set only for a non-empty message, so a null or "" message leaves it
        // unset and the dialog shows just the title.
        if (!TextUtils.isEmpty(message)) {
            mAlertDialog.setContentText(message);
        }
        mAlertDialog.setConfirmText(yes);
        mAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The one-button dialog closes with its animation, while showTwo calls plain
                // dismiss; in both the listener runs right after the dismiss call.
                sweetAlertDialog.dismissWithAnimation();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        mAlertDialog.show();
    }

    /**
     * 有两个按钮，功能为询问
     */
    public void showTwo() {
        SweetAlertDialog mAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        mAlertDialog.setCancelable(isCancelable);
        mAlertDialog.setTitleText(title);
        if (!TextUtils.isEmpty(message)) {
            mAlertDialog.setContentText(message);
        }
        mAlertDialog.setConfirmText(yes);
        mAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        mAlertDialog.setCancelText(no);
        mAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        mAlertDialog.show();
    }

    //弹窗按钮点击事件回调
    public interface ICommonDialogListener {
        void confirm();

        void cancel();
    }
}
