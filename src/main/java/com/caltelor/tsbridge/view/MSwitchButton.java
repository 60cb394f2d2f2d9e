/*
 * Subclasses Switch without changing behaviour, offering the three standard constructors so it can
 * be built in code or inflated from XML with attributes and a default style.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：checked state and OnCheckedChangeListener are those of the framework Switch.
 */
public class MSwitchButton extends Switch {

    public MSwitchButton(Context context) {
        super(context);
    }

    public MSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
