package net.ralrivel.project.wisdom.global;

import android.os.Environment;

/**
 * 全局配置
 */
public class Configs {

    /**
     * 接口请求参数 appKey
     */
    public static final String APP_KEY = "wisdom-android";
    /**
     * 接口返回格式
     */
    public static final String FORMAT = "json";
    /**
     * 签名密钥
     */
    public static final String SECRET_KEY = "ralrivel-wisdom-secret";
    /**
     * 预览文件的下载目录（以 "/" 结尾）
     */
    public static final String PREVIEW_FILES_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/wisdom/previewFiles/";
}
