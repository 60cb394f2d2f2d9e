/*
 * Builds a dialog with no title bar entirely in code: a rounded white column holding a centered
 * title, a single-line masked password field and, if button text was given, a full-width confirm
 * button. The nested builder collects the title and button settings, and create() lays out the
 * views. create() also keeps the password field so getParentsPwd can read it afterwards. Callers
 * therefore set the title and button first, call create(), then read the password from the same
 * builder, for example inside the button listener.
 */
package com.caltelor.tsbridge.module.my.student.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 家长密码输入框：a title, a password field and a confirm button, built in code.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each create() call makes a new dialog and replaces etPwd, so getParentsPwd reads only the
     * field of the most recent dialog.
     */
    public static class Buider {
        private Context context;
        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * Set by create(); it is the builder's only link to the typed text.
         */
        private EditText etPwd;

        public Buider(Context context) {
            this.context = context;
        }

        public Buider setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The listener gets the dialog and BUTTON_POSITIVE; the dialog is not closed by the click,
         * the listener dismisses it when it wants to.
         */
        public Buider setPositivieButtonText(String positiveButtonText,
                                             DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 输入的家长密码, "" before create() or when nothing was typed.
         */
        public String getParentsPwd() {
            return etPwd == null ? "" : etPwd.getText().toString();
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Removes the window title bar; requestWindowFeature has to run before setContentView
            // below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Sizes are given in dp and converted to pixels, e.g. 20dp at density 2.0 gives 40px
            // of padding and margin.
            int pad = dip(20);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            // A minimum width of 280dp keeps the dialog from shrinking to the width of a short
            // title.
            root.setMinimumWidth(dip(280));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dip(8));
            root.setBackground(bg);

            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            etPwd = new EditText(context);
            etPwd.setHint("请输入家长密码");
            etPwd.setSingleLine(true);
            // Combining the text class with the password variation masks the typed characters.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            etParams.topMargin = pad;
            root.addView(etPwd, etParams);

            // Without button text no button is added, and the dialog closes only by back or by an
            // outside touch.
            if (positiveButtonText != null) {
                Button btnPositive = new Button(context);
                btnPositive.setText(positiveButtonText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the button just dismisses the dialog.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                btnParams.topMargin = pad;
                root.addView(btnPositive, btnParams);
            }

            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                // A transparent window background lets the rounded corners of root show instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // An outside touch closes the dialog without calling the positive listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Converts dp to px with the current display density, truncated toward zero by the int
         * cast.
         */
        private int dip(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
