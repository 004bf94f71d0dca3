/*
 * Clips the ImageView's normal drawing to a circle centred in the padded content area, with a
 * radius of half the shorter content side.
 */
package net.ralrivel.project.corelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件内容区中央最大的圆裁剪后显示。
 */
public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no content area.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // Example: a 100×80 content area gives radius 40, centred on the content.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f, radius, Path.Direction.CW);
        // Saving and restoring the canvas confines the clip to this drawing, so later drawing on
        // the same canvas is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
