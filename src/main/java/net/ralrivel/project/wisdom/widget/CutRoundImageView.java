/*
 * Static bitmap helpers: one masks a bitmap to rounded corners, the other renders any Drawable
 * into a Bitmap.
 */
package net.ralrivel.project.wisdom.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片圆角处理工具。
 */
public class CutRoundImageView {

    /**
     * 把图片的四个角切成圆角
     *
     * @param bitmap 原图
     * @param pixels 圆角半径（像素）
     * @return 同样大小的圆角图片
     */
    public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
        // The output is ARGB_8888 whatever the source config, so the cut corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The canvas is cleared to transparent, and the rounded rect is drawn as an opaque mask;
        // with SRC_IN the bitmap then lands only where the mask was drawn, leaving the corners
        // empty.
        canvas.drawARGB(0, 0, 0, 0);
        // pixels serves as both the x and the y radius.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Drawable 转 Bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap is returned as that bitmap, without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, which is raised to 1, because createBitmap
        // rejects sizes of zero or less.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the drawable's own bounds as a side effect.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
