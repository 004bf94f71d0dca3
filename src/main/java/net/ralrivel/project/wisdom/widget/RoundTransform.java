/*
 * A Glide transformation that first center-crops the bitmap to the target size into a pooled
 * bitmap. It then paints the crop through a shader into a rounded rect on a second pooled bitmap.
 * Any intermediate bitmap is returned to the pool or recycled.
 */
package net.ralrivel.project.wisdom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角变换：图片先按目标大小居中裁剪，再把四个角切成给定半径的圆角。
 */
public class RoundTransform extends BitmapTransformation {

    /** 圆角半径（像素） */
    private final int mRadius;

    public RoundTransform(Context context, int radius) {
        super(context);
        this.mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Falls back to ARGB_8888 when the source reports no config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // pool.get may return null when nothing fits, and centerCrop is handed the result either
        // way.
        Bitmap toReuse = pool.get(outWidth, outHeight, config);
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // centerCrop hands back the source itself when it already has the wanted size.
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            // Recycled only when the pool refuses to take it back.
            toReuse.recycle();
        }

        // Always ARGB_8888, so the area outside the rounded rect can hold transparency; a new
        // bitmap is made when the pool has none of this size.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps the crop's pixels 1:1 onto whatever shape is drawn, so drawing the round
        // rect copies the image inside it; CLAMP matters only past the edges, which the rect never
        // reaches.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), mRadius, mRadius, paint);

        // The intermediate crop is ours to give back; the source bitmap belongs to Glide.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The id goes into Glide's cache key, so transforms with different radii never share a
        // cached result; radius 8 gives the class name followed by 8.
        return "net.ralrivel.project.wisdom.widget.RoundTransform" + mRadius;
    }
}
