/*
 * Two static helpers over Android APIs: reading the ANDROID_ID secure setting, and converting dp
 * to pixels with the display density.
 */
package net.ralrivel.project.corelib.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备相关工具
 */
public class AndroidUtils {

    /**
     * 设备标识（ANDROID_ID），随请求发给服务器
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * dp 转像素
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
