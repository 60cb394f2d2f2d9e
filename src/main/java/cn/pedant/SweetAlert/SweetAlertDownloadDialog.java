package cn.pedant.SweetAlert;

import android.content.Context;

/**
 * 版本更新弹出框：a SweetAlertDialog whose confirm callback hands back this dialog.
 * The alert type is one of SweetAlertDialog's (3 is WARNING_TYPE).
 */
public class SweetAlertDownloadDialog extends SweetAlertDialog {

    private OnSweetClickListener mConfirmListener;

    public SweetAlertDownloadDialog(Context context, int alertType) {
        super(context, alertType);
    }

    /**
     * The dialog stays open after the click; the listener decides whether to dismiss it.
     * Without a listener the confirm button just closes the dialog.
     */
    public SweetAlertDownloadDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        // The base listener gets a wrapper so the callback receives this dialog as a
        // SweetAlertDownloadDialog. A null listener clears the base listener instead of wrapping.
        super.setConfirmClickListener(listener == null ? null : new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The wrapper reads the field when clicked, so it calls whichever listener was
                // stored last.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(SweetAlertDownloadDialog.this);
                }
            }
        });
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDownloadDialog sweetAlertDialog);
    }
}
