/*
 * Lets the user choose a rectangle of a bitmap through shared state: imageRect and imageScale map
 * bitmap pixels to view coordinates, and frameRect is the crop frame in view coordinates.
 * layoutImage rebuilds all three whenever the bitmap, view size or ratio changes, resetting the
 * frame. Touch handling records the hit area on down and then moves or resizes frameRect, clamped
 * to imageRect. getCroppedBitmap divides the frame by imageScale to get source pixels.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 剪裁图片：the photo is fitted into the view and a crop frame of a fixed width:height ratio lies
 * over it. The user drags the frame to move it and drags a corner handle to zoom it in or out;
 * getCroppedBitmap returns the part of the original bitmap under the frame.
 */
public class CropImageView extends ImageView {

    /**
     * Decides when guide lines or corner handles are drawn: always, only while a down that hit the
     * frame or a corner is in progress, or never.
     */
    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    /**
     * Touch targets, chosen on ACTION_DOWN.
     */
    private static final int AREA_NONE = 0;
    private static final int AREA_FRAME = 1;
    private static final int AREA_LEFT_TOP = 2;
    private static final int AREA_RIGHT_TOP = 3;
    private static final int AREA_LEFT_BOTTOM = 4;
    private static final int AREA_RIGHT_BOTTOM = 5;

    private Bitmap bitmap;
    /**
     * Scales then translates the bitmap onto imageRect; the ImageView draws through it because the
     * scale type is MATRIX.
     */
    private final Matrix matrix = new Matrix();
    //图片在控件中的位置和缩放比例
    private final RectF imageRect = new RectF();
    private float imageScale = 1f;
    //剪裁框
    private final RectF frameRect = new RectF();

    /**
     * Frame width:height; both stay positive because setCustomRatio ignores non-positive values,
     * so layout and resize never divide by zero.
     */
    private float ratioX = 1;
    private float ratioY = 1;

    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    /**
     * Extra reach in px added to handleSize when hit-testing corners.
     */
    private float touchPadding = 0;
    private float handleSize;
    /**
     * Smallest frame side in px, lowered to the image's shorter side when the image is smaller.
     */
    private float minFrameSize;

    /**
     * Target of the gesture in progress, AREA_NONE between gestures; onDraw reads it for
     * SHOW_ON_TOUCH. lastX and lastY hold the previous point so each move applies only the change
     * since then.
     */
    private int touchArea = AREA_NONE;
    private float lastX;
    private float lastY;

    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the drawn bitmap follow setImageMatrix, so it matches imageRect exactly.
        setScaleType(ScaleType.MATRIX);
        handleSize = dip(7);
        minFrameSize = dip(50);
        // Semi-transparent black that dims the image outside the frame.
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(dip(1));
        handlePaint.setColor(0xFFFFFFFF);
    }

    /**
     * Extra touch area around each corner handle, in dp.
     */
    public void setTouchPaddingInDp(int paddingDp) {
        touchPadding = dip(paddingDp);
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    /**
     * Guide lines split the frame in thirds.
     */
    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    /**
     * Frame ratio width:height; the frame is reset to the largest one that fits the photo.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        // Zero or negative parts are ignored; the previous ratio and frame stay.
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        layoutImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the bitmap into the view (centre, whole photo visible) and places the frame over it.
     */
    private void layoutImage() {
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout or without a bitmap nothing is fitted; a later onSizeChanged or
        // setImageBitmap runs this again.
        if (bitmap == null || viewW <= 0 || viewH <= 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The smaller scale fits the whole bitmap: 2000x1000 in a 1000x800 content area gives
        // min(0.5, 0.8) = 0.5, drawn 1000x500.
        imageScale = Math.min((float) viewW / bw, (float) viewH / bh);
        float left = getPaddingLeft() + (viewW - bw * imageScale) / 2;
        // Leftover space is split evenly; in that example top = padding + (800 - 500) / 2 = 150.
        float top = getPaddingTop() + (viewH - bh * imageScale) / 2;
        imageRect.set(left, top, left + bw * imageScale, top + bh * imageScale);
        matrix.setScale(imageScale, imageScale);
        matrix.postTranslate(left, top);
        setImageMatrix(matrix);

        // Starts at full image width and falls back to full height when too tall: at 1:1 in that
        // 1000x500 image, 1000 high exceeds 500, so the frame is 500x500 at x 250..750.
        float frameW = imageRect.width();
        float frameH = frameW * ratioY / ratioX;
        if (frameH > imageRect.height()) {
            frameH = imageRect.height();
            frameW = frameH * ratioX / ratioY;
        }
        frameRect.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2,
                imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
        invalidate();
    }

    /**
     * The part of the original bitmap under the frame, or null before a bitmap is set. Safe to
     * call off the main thread.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap source = bitmap;
        if (source == null) {
            return null;
        }
        // Before any layout there is no mapping, so a full copy of the bitmap is returned.
        if (imageRect.isEmpty()) {
            return Bitmap.createBitmap(source);
        }
        // Frame offsets divided by the scale give source pixels: 250 px past the image's left at
        // scale 0.5 is column 500; the 0 floor absorbs rounding below the edge.
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) / imageScale));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) / imageScale));
        // Caps width and height at what remains after x and y, so the rectangle stays inside the
        // source; in the example w = min(2000 - 500, 1000) = 1000.
        int w = Math.min(source.getWidth() - x, Math.round(frameRect.width() / imageScale));
        int h = Math.min(source.getHeight() - y, Math.round(frameRect.height() / imageScale));
        // A non-positive size yields null instead of calling createBitmap.
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a laid-out image, touches are not consumed and go to parents.
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false on a miss means no move or up events of this gesture arrive
                // here.
                return touchArea != AREA_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == AREA_FRAME) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != AREA_NONE) {
                    // Corner drags use only the horizontal change; resizeFrame derives the height
                    // from the ratio.
                    resizeFrame(x - lastX);
                }
                // The last point advances even when a move was clamped, so the frame does not
                // catch up with the finger later.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = AREA_NONE;
                invalidate();
                return true;
        }
        return false;
    }

    private int findTouchArea(float x, float y) {
        // A corner is hit within a square of half-side handleSize + touchPadding around it;
        // corners are tested before the interior, so a touch near a corner inside the frame
        // resizes instead of moving.
        float reach = handleSize + touchPadding;
        if (near(x, y, frameRect.left, frameRect.top, reach)) {
            return AREA_LEFT_TOP;
        } else if (near(x, y, frameRect.right, frameRect.top, reach)) {
            return AREA_RIGHT_TOP;
        } else if (near(x, y, frameRect.left, frameRect.bottom, reach)) {
            return AREA_LEFT_BOTTOM;
        } else if (near(x, y, frameRect.right, frameRect.bottom, reach)) {
            return AREA_RIGHT_BOTTOM;
        } else if (frameRect.contains(x, y)) {
            return AREA_FRAME;
        }
        return AREA_NONE;
    }

    private boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    /**
     * Moves the frame, kept inside the photo.
     */
    private void moveFrame(float dx, float dy) {
        // Clamps each delta to the room between frame and image edges: frame right 750 and image
        // right 1000 turn dx = 300 into 250.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Drags the touched corner horizontally by dx; the opposite corner stays and the height follows
     * the ratio. A frame that would leave the photo or get too small is not applied.
     */
    private void resizeFrame(float dx) {
        boolean left = touchArea == AREA_LEFT_TOP || touchArea == AREA_LEFT_BOTTOM;
        boolean top = touchArea == AREA_LEFT_TOP || touchArea == AREA_RIGHT_TOP;
        // A positive dx shrinks the frame from a left corner and grows it from a right one.
        float newW = frameRect.width() + (left ? -dx : dx);
        float newH = newW * ratioY / ratioX;
        // Works on a copy so a rejected size leaves frameRect unchanged.
        RectF r = new RectF(frameRect);
        if (left) {
            r.left = r.right - newW;
        } else {
            r.right = r.left + newW;
        }
        if (top) {
            r.top = r.bottom - newH;
        } else {
            r.bottom = r.top + newH;
        }
        // The floor is the smaller of minFrameSize and the image's shorter side, so a tiny image
        // can still hold a frame.
        float min = Math.min(minFrameSize, Math.min(imageRect.width(), imageRect.height()));
        if (r.width() < min || r.height() < min) {
            return;
        }
        // Half a pixel of tolerance absorbs float rounding at the edges. Growing the 500x500 frame
        // at y 150..650 by dx = 20 from the bottom-right makes bottom 670, past 650.5, so nothing
        // changes.
        float slop = 0.5f;
        if (r.left < imageRect.left - slop || r.top < imageRect.top - slop
                || r.right > imageRect.right + slop || r.bottom > imageRect.bottom + slop) {
            return;
        }
        frameRect.set(r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // frameRect stays empty until the first layoutImage, so nothing is drawn over the bitmap
        // before then.
        if (bitmap == null || frameRect.isEmpty()) {
            return;
        }
        // 框外变暗
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, overlayPaint);
        // The four bands tile image minus frame: top and bottom span the image width, left and
        // right only the frame height, so no area is darkened twice.
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, overlayPaint);

        canvas.drawRect(frameRect, framePaint);

        // True only between a down that hit the frame or a corner and the matching up or cancel.
        boolean touching = touchArea != AREA_NONE;
        if (shows(guideShowMode, touching)) {
            float w3 = frameRect.width() / 3;
            float h3 = frameRect.height() / 3;
            // Two vertical and two horizontal lines at one and two thirds of the frame.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frameRect.left + w3 * i, frameRect.top, frameRect.left + w3 * i, frameRect.bottom, framePaint);
                canvas.drawLine(frameRect.left, frameRect.top + h3 * i, frameRect.right, frameRect.top + h3 * i, framePaint);
            }
        }
        if (shows(handleShowMode, touching)) {
            // Handles are centred on the corners, so half of each lies outside the frame.
            canvas.drawCircle(frameRect.left, frameRect.top, handleSize, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, handleSize, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, handleSize, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, handleSize, handlePaint);
        }
    }

    private boolean shows(ShowMode mode, boolean touching) {
        return mode == ShowMode.SHOW_ALWAYS || (mode == ShowMode.SHOW_ON_TOUCH && touching);
    }

    /**
     * Converts dp to px as a float, without rounding.
     */
    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
