/*
 * Saves a new chat avatar as a PNG named after the current chat account id, in the fixed
 * wisdom/hx/avatar folder on external storage. Nothing happens when no id is available.
 */
package net.ralrivel.project.wisdom.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.easemob.chatuidemo.DemoHXSDKHelper;

import java.io.File;

import net.ralrivel.project.wisdom.global.WisdomApplication;

/**
 * 用户相关工具
 */
public class UserUtils {

    /**
     * 聊天头像的本地保存目录
     */
    private static final File HX_AVATAR_DIR = new File(Environment.getExternalStorageDirectory(), "wisdom/hx/avatar");

    /**
     * 更新聊天资料中的头像：保存为当前聊天账号的本地头像，聊天界面从这里读取
     */
    public static void updateHXAvatar(Bitmap bitmap) {
        String hxId = DemoHXSDKHelper.getInstance(WisdomApplication.getInstance()).getHXId();
        if (hxId == null) {
            return;
        }
        // The id names the file, e.g. the id abc gives abc.png; any earlier avatar at that path is
        // overwritten.
        UploadDownloadImgUtils.saveLocalImg(new File(HX_AVATAR_DIR, hxId + ".png").getPath(), bitmap);
    }
}
