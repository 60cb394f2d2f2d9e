/*
 * Loads an image URL into an ImageView through Glide, passing it through CropCircleTransformation
 * with a border color and width. The two-argument form fixes the border at the translucent black
 * ARGB value #60000000 and width 5. The four-argument form takes both values from the caller. Both
 * forms build the request from the application instance rather than from the view's screen, so the
 * load is not tied to that screen's lifecycle.
 */
package com.caltelor.tsbridge.utils;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.module.App;

public class AvatarLoadUtil {

    public static void loadAvatarWithTransBorder(String url, ImageView imageView) {
        Glide.with(App.getInstance())
                .load(url)
                .bitmapTransform(
                        new CropCircleTransformation(App.getInstance())
                                .setBorderColor(Color.parseColor("#60000000"))
                                .setBorderWidth(5))
                .into(imageView);
    }

    /**
     * Same chain as above, except that the border color is an ARGB int and the width is given by
     * the caller.
     */
    public static void loadAvatarWithTransBorder(String url, ImageView imageView, int borderColor, int borderWidth) {
        Glide.with(App.getInstance())
                .load(url)
                .bitmapTransform(
                        new CropCircleTransformation(App.getInstance())
                                .setBorderColor(borderColor)
                                .setBorderWidth(borderWidth))
                .into(imageView);
    }
}
