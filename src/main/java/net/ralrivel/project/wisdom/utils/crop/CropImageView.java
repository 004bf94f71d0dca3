/*
 * Shows an image fitted inside the view and lets the user move or resize a square crop frame over
 * it. mBaseMatrix maps bitmap pixels to view coordinates and is rebuilt on size changes and in
 * setImageBitmapResetBase. Touch points are mapped back through its inverse, so the frame is
 * always kept in bitmap pixels. A press on a corner chooses grow mode with the opposite corner as
 * anchor, a press inside chooses move mode, and move events update the frame until the finger
 * lifts. onDraw dims everything outside the frame and outlines it.
 */
package net.ralrivel.project.wisdom.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示待裁剪的图片及裁剪框。图片按比例完整显示在控件中；裁剪框为正方形，拖动框内可移动，拖动四角可缩放。
 * 裁剪框以图片像素坐标保存。
 */
public class CropImageView extends ImageView {

    /**
     * The mode records what the current drag does; it is chosen on ACTION_DOWN and reset on
     * ACTION_UP or ACTION_CANCEL.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_GROW = 2;

    /* 角上可拖动的范围（dp） */
    private static final float CORNER_TOUCH_DP = 24f;
    /* 裁剪框最小边长（dp，按显示大小） */
    private static final float MIN_CROP_DP = 48f;

    /**
     * The image last passed to setImageBitmap; its size drives the matrix, the clamping in move
     * and grow, and whether the frame is shown.
     */
    private Bitmap mBitmap;
    /* 图片像素坐标到控件坐标 */
    private final Matrix mBaseMatrix = new Matrix();
    /* 裁剪框，图片像素坐标 */
    private RectF mCropRect;

    /**
     * Semi-transparent black used for the four bands around the frame.
     */
    private final Paint mOutsidePaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    private int mMode = MODE_NONE;
    /* 缩放时固定不动的对角（图片坐标） */
    private float mAnchorX;
    /**
     * Set by hitTest together with mAnchorX and read only by grow while in grow mode.
     */
    private float mAnchorY;
    /**
     * The previous touch point in bitmap coordinates, so move receives the change since the last
     * event rather than since the press.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * ScaleType.MATRIX is needed for setImageMatrix(mBaseMatrix) to take effect; the border width
     * is 2dp converted to pixels by density.
     */
    private void init() {
        setScaleType(ScaleType.MATRIX);
        mOutsidePaint.setColor(Color.argb(0x99, 0, 0, 0));
        mOutsidePaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        mBorderPaint.setAntiAlias(true);
    }

    /**
     * 清除图片和裁剪框
     */
    public void clear() {
        mBitmap = null;
        mCropRect = null;
        // With both fields null, onDraw draws no frame and onTouchEvent hands events to ImageView.
        super.setImageBitmap(null);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The matrix is not rebuilt here, so a caller that changes the image size should use
        // setImageBitmapResetBase.
        mBitmap = bitmap;
    }

    /**
     * 设置图片并重新按控件大小完整显示
     *
     * @param resetCrop 是否清除原有裁剪框
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetCrop) {
        setImageBitmap(bitmap);
        if (resetCrop) {
            mCropRect = null;
        }
        // Without this the old scale would remain, e.g. a 1000×600 image rotated to 600×1000 would
        // be drawn with the matrix fitted to the old shape.
        updateBaseMatrix();
    }

    /**
     * 裁剪框（图片像素坐标）
     */
    public RectF getCropRect() {
        return mCropRect;
    }

    public void setCropRect(RectF cropRect) {
        // The rect is stored by reference; move and grow change it in place, so the caller's
        // object changes as the user drags.
        mCropRect = cropRect;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is zero before the first layout, so any matrix built earlier is the identity
        // until this runs.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A missing bitmap or an empty content area leaves the identity matrix.
        if (mBitmap != null && viewWidth > 0 && viewHeight > 0) {
            // Example: a 400×300 content area and a 1000×600 image give scale min(0.4, 0.5) = 0.4,
            // so the image is drawn at 400×240.
            float scale = Math.min((float) viewWidth / mBitmap.getWidth(), (float) viewHeight / mBitmap.getHeight());
            mBaseMatrix.postScale(scale, scale);
            // Centres the scaled image; in the example above the vertical offset is paddingTop +
            // (300 − 240) / 2 = 30.
            mBaseMatrix.postTranslate(getPaddingLeft() + (viewWidth - mBitmap.getWidth() * scale) / 2f,
                    getPaddingTop() + (viewHeight - mBitmap.getHeight() * scale) / 2f);
        }
        setImageMatrix(mBaseMatrix);
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        mBaseMatrix.getValues(values);
        // The scale is uniform, so MSCALE_X alone is enough; the fallback of 1 keeps the
        // dp-to-bitmap divisions in hitTest and grow from dividing by zero.
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect == null) {
            return;
        }
        RectF rect = new RectF();
        // Maps the frame to view coordinates for drawing.
        mBaseMatrix.mapRect(rect, mCropRect);
        int width = getWidth();
        int height = getHeight();
        // Four bands cover the areas above, below, left and right of the frame, so the dimmed area
        // never overlaps the frame.
        canvas.drawRect(0, 0, width, rect.top, mOutsidePaint);
        canvas.drawRect(0, rect.bottom, width, height, mOutsidePaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, mOutsidePaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, mOutsidePaint);
        canvas.drawRect(rect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mCropRect == null) {
            // Without a frame the view acts as a plain ImageView.
            return super.onTouchEvent(event);
        }
        float scale = getScale();
        float[] point = toBitmapPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = hitTest(point[0], point[1], scale);
                mLastX = point[0];
                mLastY = point[1];
                // Returning false for a press outside the frame means this view gets no further
                // events for that gesture.
                return mMode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    move(point[0] - mLastX, point[1] - mLastY);
                } else if (mMode == MODE_GROW) {
                    grow(point[0], point[1], scale);
                }
                mLastX = point[0];
                mLastY = point[1];
                // Redraws after every move so the frame follows the finger.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private float[] toBitmapPoint(float x, float y) {
        Matrix inverse = new Matrix();
        mBaseMatrix.invert(inverse);
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point;
    }

    /**
     * 按到角上为缩放（记下对角），按在框内为移动
     */
    private int hitTest(float x, float y, float scale) {
        // The touch radius is fixed in screen dp and converted to bitmap pixels, e.g. 24dp at
        // density 2 with scale 0.4 is 120 bitmap pixels.
        float slop = CORNER_TOUCH_DP * getResources().getDisplayMetrics().density / scale;
        // Each row holds the corner x, corner y, opposite x and opposite y, so a hit hands the
        // diagonal opposite corner to grow as the fixed anchor.
        float[][] corners = new float[][]{
                {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom},
                {mCropRect.right, mCropRect.top, mCropRect.left, mCropRect.bottom},
                {mCropRect.left, mCropRect.bottom, mCropRect.right, mCropRect.top},
                {mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.top}};
        // Corners are tested before the interior, so a press near a corner resizes instead of
        // moving; if a small frame makes the radii overlap, the first matching corner wins.
        for (float[] corner : corners) {
            if (Math.abs(x - corner[0]) <= slop && Math.abs(y - corner[1]) <= slop) {
                mAnchorX = corner[2];
                mAnchorY = corner[3];
                return MODE_GROW;
            }
        }
        return mCropRect.contains(x, y) ? MODE_MOVE : MODE_NONE;
    }

    private void move(float dx, float dy) {
        float maxDx = mBitmap.getWidth() - mCropRect.right;
        float minDx = -mCropRect.left;
        float maxDy = mBitmap.getHeight() - mCropRect.bottom;
        float minDy = -mCropRect.top;
        // Each delta is clamped so the frame stays inside the bitmap, e.g. a frame with right edge
        // 900 on a 1000-wide image can move at most 100 to the right.
        mCropRect.offset(Math.max(minDx, Math.min(maxDx, dx)), Math.max(minDy, Math.min(maxDy, dy)));
    }

    /**
     * 以对角为固定点，按触点到对角的较大距离缩放正方形，不超出图片
     */
    private void grow(float x, float y, float scale) {
        // The side of the anchor the finger is on; once the finger crosses the anchor, the frame
        // flips to that side.
        float directionX = x >= mAnchorX ? 1f : -1f;
        float directionY = y >= mAnchorY ? 1f : -1f;
        // The room from the anchor to the image edge in the drag direction.
        float maxWidth = directionX > 0 ? mBitmap.getWidth() - mAnchorX : mAnchorX;
        float maxHeight = directionY > 0 ? mBitmap.getHeight() - mAnchorY : mAnchorY;
        // The minimum is 48dp converted to bitmap pixels, but never more than the room available,
        // so a frame near an edge can still fit.
        float minSize = Math.min(MIN_CROP_DP * getResources().getDisplayMetrics().density / scale, Math.min(maxWidth, maxHeight));
        // Taking the larger distance keeps the frame square and follows whichever axis the finger
        // moved further.
        float size = Math.max(Math.abs(x - mAnchorX), Math.abs(y - mAnchorY));
        // Example: anchor (100,100) on a 1000×600 image with the finger at (500,300) gives size
        // 400 and room min(900, 500) = 500, so the frame becomes 100..500 on both axes.
        size = Math.max(minSize, Math.min(size, Math.min(maxWidth, maxHeight)));
        float otherX = mAnchorX + directionX * size;
        float otherY = mAnchorY + directionY * size;
        // min and max order the edges so the RectF stays valid when the drag is above or left of
        // the anchor.
        mCropRect.set(Math.min(mAnchorX, otherX), Math.min(mAnchorY, otherY), Math.max(mAnchorX, otherX), Math.max(mAnchorY, otherY));
    }
}
