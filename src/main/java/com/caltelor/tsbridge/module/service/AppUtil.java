/*
 * Helpers for starting and finishing Activities with a chosen transition, showing and hiding the
 * soft keyboard, and deep-copying objects through Java serialization. The startActivity,
 * startActivityForResult and finishActivity overloads fill in defaults (no finish, DEFAULT
 * animation) and pass everything to one full version, which then applies the matching
 * overridePendingTransition pair. Invalid input is logged or ignored rather than thrown, so
 * callers get no signal that a jump did not happen.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.caltelor.tsbridge.R;
import com.droid.base.utils.log.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * App常用工具类
 */
public class AppUtil
{

    private static final String tag = AppUtil.class.getSimpleName();

    /**
     * 跳转Activity
     *
     * @param context
     * @param intent
     */
    public static void startActivity(Context context, Intent intent)
    {
        startActivity(context, intent, false, ActivityAnimType.DEFAULT);
    }

    /**
     * 跳转Activity
     *
     * @param context
     * @param intent
     * @param jumpAnimType 跳转动画
     */
    public static void startActivity(Context context, Intent intent, int jumpAnimType)
    {
        startActivity(context, intent, false, jumpAnimType);
    }

    /**
     * 跳转Activity
     *
     * @param context
     * @param intent
     * @param isFinish 是否销毁原有context的activity
     */
    public static void startActivity(Context context, Intent intent, boolean isFinish)
    {
        startActivity(context, intent, isFinish, ActivityAnimType.DEFAULT);
    }

    /**
     * 跳转Activity
     *
     * @param context
     * @param intent
     * @param isFinish 是否销毁原有context的activity
     */
    public static void startActivity(Context context, Intent intent, boolean isFinish, int activityAnimType)
    {
        // The jump is skipped without notice unless the intent names a component or a non-empty
        // action. For example, an Intent that carries only data, with neither, does nothing.
        if (context != null && intent != null && (intent.getComponent() != null || !TextUtils.isEmpty(intent.getAction())))
        {
            context.startActivity(intent);
            // Finishing happens after the new Activity is started, and the transition is
            // overridden afterward so that it applies to this jump.
            if (isFinish && context instanceof Activity)
            {
                ((Activity) context).finish();
            }
            // A non-Activity context, such as the application context, starts the Activity but
            // gets no transition override.
            jumpActivityAnim(context, activityAnimType);
        }
    }

    /**
     * 跳转Activity并等待返回值
     *
     * @param context
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode)
    {
        startActivityForResult(context, intent, requestCode, ActivityAnimType.DEFAULT);
    }

    /**
     * 跳转Activity并等待返回值
     *
     * @param context
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode, int activityAnimType)
    {
        if (context != null && intent != null)
        {
            // Unlike startActivity, this path needs an Activity context and an explicit component,
            // so an action-only intent is logged and dropped here.
            if (!(context instanceof Activity))
            {
                L.i(tag, "跳转Activity并需要返回值时，context必须为Activity");
            } else
            {
                Activity activity = (Activity) context;
                ComponentName info = intent.getComponent();
                if (info == null)
                {
                    L.i(tag, "跳转Activity时，跳转目标不能为空");
                } else
                {
                    activity.startActivityForResult(intent, requestCode);
                    jumpActivityAnim(context, activityAnimType);
                }
            }
        } else
        {
            L.i(tag, "跳转Activity时，context或intent不能为空");
        }
    }

    /**
     * 销毁Activity
     *
     * @param context
     */
    public static void finishActivity(Context context)
    {
        finishActivity(context, ActivityAnimType.DEFAULT);
    }

    /**
     * 销毁Activity
     *
     * @param context
     */
    public static void finishActivity(Context context, int jumpAnimType)
    {
        // The transition is set after finish, using the reverse animation pair of the matching
        // jump style.
        if (context != null && context instanceof Activity)
        {
            Activity activity = (Activity) context;
            activity.finish();
            finishActivityAnim(activity, jumpAnimType);
        } else
        {
            L.i(tag, "销毁Activity时，context不能为空或必须为Activity");
        }
    }

    /**
     * Maps the style code to an enter/exit pair for the Activity being covered. NONE passes 0, 0
     * to turn off animation, and unknown codes use the DEFAULT pair.
     */
    private static void jumpActivityAnim(Context context, int jumpAnimType)
    {
        Activity activity = null ;

        if(context instanceof  Activity){

            activity = (Activity)context;
        }
        if (activity != null){
            switch (jumpAnimType)
            {
                case ActivityAnimType.NONE:
                    activity.overridePendingTransition(0, 0);
                    break;
                case ActivityAnimType.DEFAULT:
                    activity.overridePendingTransition(R.anim.activity_new_enter_default, R.anim.activity_old_exit_default);
                    break;
                case ActivityAnimType.ALPHA:
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case ActivityAnimType.UP_GLIDE:
                    activity.overridePendingTransition(R.anim.activity_new_enter_up_glide, R.anim.activity_old_exit_up_glide);
                    break;
                default:
                    activity.overridePendingTransition(R.anim.activity_new_enter_default, R.anim.activity_old_exit_default);
                    break;
            }
        }
    }

    /**
     * Mirror of jumpActivityAnim for closing: the old screen enters and the new one exits, while
     * ALPHA reuses the same fade pair in both directions. Its only caller has already checked that
     * the Activity is non-null.
     */
    private static void finishActivityAnim(Activity activity, int jumpAnimType)
    {
        switch (jumpAnimType)
        {
            case ActivityAnimType.NONE:
                activity.overridePendingTransition(0, 0);
                break;
            case ActivityAnimType.DEFAULT:
                activity.overridePendingTransition(R.anim.activity_old_enter_default, R.anim.activity_new_exit_default);
                break;
            case ActivityAnimType.ALPHA:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case ActivityAnimType.UP_GLIDE:
                activity.overridePendingTransition(R.anim.activity_old_enter_up_glide, R.anim.activity_new_exit_up_glide);
                break;
            default:
                activity.overridePendingTransition(R.anim.activity_old_enter_default, R.anim.activity_new_exit_default);
                break;
        }
    }

    /**
     * The view is focused from touch first, so the keyboard has a focused target even in touch
     * mode. When no InputMethodManager is available, nothing happens, not even the focus request.
     */
    public static void showSoftInput(Context context, View mInputText)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager)
        {
            mInputText.requestFocusFromTouch();
            inputMethodManager.viewClicked(mInputText);
            // 显示输入法
            inputMethodManager.showSoftInput(mInputText, 0);
        }
    }

    public static void hideSoftInput(Context context, View mInputText)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active for this view, and
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown forcibly.
        if (null != inputMethodManager && inputMethodManager.isActive(mInputText))
        {
            inputMethodManager.hideSoftInputFromWindow(mInputText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same as hideSoftInput but without the isActive check, so it hides through the layout's
     * window token whatever view holds focus.
     */
    public static void hideSoftInput_ll(Context context, LinearLayout mInputText)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager)
        {
            inputMethodManager.hideSoftInputFromWindow(mInputText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 深度克隆，将一个对象序列化，然后反序列恢复成克隆对象
     * 指定对象T中的所有成员都必须可以序列化，即都需要实现Serializable接口
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneObject(T sourceObject) throws Exception
    {
        // Every object reachable from sourceObject must be Serializable, or writeObject throws
        // NotSerializableException to the caller. Transient fields come back with default values,
        // and a null source yields null.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        T resultObject;
        try
        {
            // 序列化对象
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(sourceObject);
            // 反序列化生成新的对象
            bais = new ByteArrayInputStream(baos.toByteArray());
            ois = new ObjectInputStream(bais);
            resultObject = (T) ois.readObject();
        } finally
        {
            // 关流
            if (ois != null)
            {
                // Streams close in reverse order of creation, and closing the byte-array streams
                // has no effect.
                ois.close();
            }
            if (bais != null)
            {
                bais.close();
            }
            if (oos != null)
            {
                oos.close();
            }
            if (baos != null)
            {
                baos.close();
            }
        }
        return resultObject;
    }
}
