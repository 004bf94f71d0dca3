/*
 * Reads the current display height in pixels from the context's resource metrics.
 */
package net.ralrivel.project.wisdom.utils;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
