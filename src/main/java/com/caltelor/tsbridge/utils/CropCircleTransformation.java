/*
 * Glide transformation that crops the center square of a bitmap and draws it as a circle. It can
 * add a stroked ring borderWidth pixels wide in borderColor. Set the values with the chained
 * setters before use, because getId includes both values and Glide uses it to tell cached results
 * apart.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆形裁剪，可加一圈边框（宽度单位为像素）
 */
public class CropCircleTransformation extends BitmapTransformation {

    private int borderWidth;
    private int borderColor = Color.WHITE;

    public CropCircleTransformation(Context context) {
        super(context);
    }

    public CropCircleTransformation setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public CropCircleTransformation setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output is a square of the shorter side, e.g. 400x300 becomes 300x300; outWidth and
        // outHeight are ignored.
        int size = Math.min(source.getWidth(), source.getHeight());
        // Reuses a pooled bitmap when one is available and allocates a new one otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // 取图片正中间的正方形
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source by half the excess on each axis. For example, a 400x300 image moves
        // 50px left, so its middle 300x300 lands on the canvas.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so the radius shrinks by half the width to keep
            // the whole ring inside. For example, r=150 with width 4 draws at 148.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public String getId() {
        return "CropCircleTransformation(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}
