/*
 * Drives cropping on a CropImageView. crop stores the bitmap and sets a centred square frame,
 * startRotate swaps in a rotated copy and resets the frame, cropAndSave cuts out the pixels inside
 * the frame, and saveToLocal writes an image to external storage. crop must run before startRotate
 * or cropAndSave, because both read mBitmap. The handler receives SHOW_PROGRESS and
 * REMOVE_PROGRESS around the slower steps, which all run on the calling thread.
 */
package net.ralrivel.project.wisdom.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

import net.ralrivel.project.wisdom.utils.UploadDownloadImgUtils;

/**
 * 图片裁剪：在 CropImageView 上放一个正方形裁剪框，可旋转图片，裁出框内部分并保存到本地。
 * 耗时操作前后给 handler 发 SHOW_PROGRESS / REMOVE_PROGRESS。
 */
public class CropImage {

    public static final int SHOW_PROGRESS = 2000;
    public static final int REMOVE_PROGRESS = 2001;

    private CropImageView mImageView;
    private Handler mHandler;
    /* 当前（可能已旋转）的图片 */
    private Bitmap mBitmap;

    public CropImage(Context context, CropImageView imageView, Handler handler) {
        this.mImageView = imageView;
        this.mHandler = handler;
    }

    /**
     * 开始裁剪：裁剪框为居中的正方形，边长为图片短边的 4/5
     */
    public void crop(Bitmap bitmap) {
        mBitmap = bitmap;
        // crop does not hand the bitmap to the view; the view draws and accepts touches on the
        // frame only once it holds a bitmap of its own.
        mImageView.setCropRect(getDefaultCropRect(bitmap));
    }

    private RectF getDefaultCropRect(Bitmap bitmap) {
        // Example: a 1000×600 image gives size 480, left 260 and top 60.
        float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 4f / 5f;
        float left = (bitmap.getWidth() - size) / 2f;
        float top = (bitmap.getHeight() - size) / 2f;
        return new RectF(left, top, left + size, top + size);
    }

    /**
     * 顺时针旋转图片，裁剪框回到默认位置；0 度时不变
     */
    public void startRotate(float degrees) {
        // Skips whole turns such as 360 or -720 as well as 0, because they would leave the image
        // unchanged.
        if (mBitmap == null || degrees % 360f == 0f) {
            return;
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated copy; at 90 or 270 degrees the width and height swap, so
        // the frame is recomputed from the new bitmap.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        // resetCrop true drops the old frame and rebuilds the display matrix for the new size
        // before the default frame is set.
        mImageView.setImageBitmapResetBase(mBitmap, true);
        mImageView.setCropRect(getDefaultCropRect(mBitmap));
        mHandler.sendEmptyMessage(REMOVE_PROGRESS);
    }

    /**
     * 裁剪框内的图片
     */
    public Bitmap cropAndSave() {
        RectF cropRect = mImageView.getCropRect();
        if (cropRect == null) {
            cropRect = getDefaultCropRect(mBitmap);
        }
        Rect rect = new Rect();
        cropRect.round(rect);
        // Rounding can push an edge one pixel past the bitmap; intersect clips it so createBitmap
        // gets bounds inside the image.
        rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * 把图片以 PNG 保存到外部存储 wisdom/headerImg/fileName
     *
     * @param showProgress 保存期间是否让页面显示进度
     * @return 保存后的路径，失败时为 null
     */
    public String saveToLocal(boolean showProgress, Bitmap bitmap, String fileName) {
        if (showProgress) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
        // 裁剪后图片的保存目录：外部存储 wisdom/headerImg
        String path = new File(new File(Environment.getExternalStorageDirectory(), "wisdom/headerImg"), fileName).getPath();
        boolean saved = UploadDownloadImgUtils.saveLocalImg(path, bitmap);
        if (showProgress) {
            mHandler.sendEmptyMessage(REMOVE_PROGRESS);
        }
        // null signals any failure, including a null bitmap.
        return saved ? path : null;
    }
}
