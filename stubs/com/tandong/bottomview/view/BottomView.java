// Stand-in for the BottomView library's com.tandong.bottomview.view.BottomView: a sheet that
// shows a given view at the bottom of the screen, here a plain Dialog.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {
    private final Context context;
    private final int theme;
    private final View contentView;
    private int animation;
    private Dialog dialog;

    public BottomView(Context context, int theme, View contentView) {
        this.context = context;
        this.theme = theme;
        this.contentView = contentView;
    }

    /** The window animation style used when the sheet shows and hides. */
    public void setAnimation(int animation) {
        this.animation = animation;
    }

    /** Shows the sheet; {@code canceledOnTouchOutside}: a tap outside it closes it. */
    public void showBottomView(boolean canceledOnTouchOutside) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // a view shown by an earlier sheet is still in that sheet's window
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog = theme != 0 ? new Dialog(context, theme) : new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            if (animation != 0) {
                window.setWindowAnimations(animation);
            }
        }
        dialog.show();
    }

    public void dismissBottomView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
