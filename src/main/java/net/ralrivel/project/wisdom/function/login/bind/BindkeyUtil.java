/*
 * Produces a stable device identifier string, the bind key, and keeps it both in a text file on
 * external storage and in the app's private preferences. getBindKey returns the file's content
 * when there is any. Otherwise it takes the preference value, which getUUID creates from telephony
 * and Android IDs or from a random UUID, writes it to the file and reads it back. When the file
 * cannot be written or read, the preference value is returned, so repeated calls still agree.
 */
package net.ralrivel.project.wisdom.function.login.bind;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 功能描述：绑定工具类
 */
public class BindkeyUtil {

    /**
     * 保存BindKey的存储卡目录
     */
    private static final String BIND_KEY_FILE_PATH = Environment.getExternalStorageDirectory() + "/.wisdom/bindkey/";

    /**
     * bindKey文件名
     */
    private static final String BIND_KEY_FILE_NAME = "bindkey.txt";

    /**
     * 功能描述：获取bindKey
     */
    public static String getBindKey(Context context) {
        // An existing non-empty file wins, while a missing or empty file is filled with the saved
        // value. For example, on a first run with no file and no preference, getUUID makes a
        // value, the preference stores it, the file receives it, and the read-back copy is
        // returned.
        if (isFileExist(BIND_KEY_FILE_PATH + BIND_KEY_FILE_NAME)) {
            String bindKey = readStringFromFile(BIND_KEY_FILE_PATH, BIND_KEY_FILE_NAME);
            if (bindKey == null || "".equals(bindKey)) {
                String uuid = getSavedUUID(context);
                writeString2File(BIND_KEY_FILE_PATH, BIND_KEY_FILE_NAME, uuid);
                String written = readStringFromFile(BIND_KEY_FILE_PATH, BIND_KEY_FILE_NAME);
                // An empty read-back means the write or the read failed. The preference value is
                // returned instead, and it equals what was meant to be written.
                return "".equals(written) ? uuid : written;
            } else {
                return bindKey;
            }
        } else {
            String uuid = getSavedUUID(context);
            writeString2File(BIND_KEY_FILE_PATH, BIND_KEY_FILE_NAME, uuid);
            String written = readStringFromFile(BIND_KEY_FILE_PATH, BIND_KEY_FILE_NAME);
            return "".equals(written) ? uuid : written;
        }
    }

    /**
     * 从文件读取字符串
     *
     * @param pathname 保存到SD卡上的路径名称
     * @param filename 保存到SD卡上的文件名
     * @return 读取到的字符串，失败时返回空字符串
     */
    private static String readStringFromFile(String pathname, String filename) {
        // Returns the whole file text, or an empty string when the file is absent or reading
        // fails. getBindKey treats an empty result as no key.
        String str = "";
        String filePath = BIND_KEY_FILE_PATH + BIND_KEY_FILE_NAME;
        File file = new File(filePath);
        if (!isFileExist(filePath)) {
            return str;
        }
        StringBuffer sb = new StringBuffer();
        FileInputStream is = null;
        BufferedReader in = null;
        try {
            is = new FileInputStream(file);
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int i = -1;
            // Characters are decoded from UTF-8 one at a time until read() returns -1, so a
            // trailing newline in the file is kept in the result.
            while ((i = in.read()) > -1) {
                sb.append((char) i);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 关闭失败时视为读取失败
                return "";
            }
        }
        return "";
    }

    /**
     * 将字符串转换成文件
     *
     * @param pathname SD卡上的路径名字
     * @param filename 文件名字SD卡上的文件名字
     * @param str      要保存到文件内的文本
     */
    private static void writeString2File(String pathname, String filename, String str) {
        // Nothing is written for null or empty text, so an empty value never reaches the file.
        if (str == null || "".equals(str)) {
            return;
        }
        String filePath = pathname + filename;
        FileOutputStream os = null;
        try {
            File file = null;
            if (isFileExist(filePath)) {
                file = new File(filePath);
            } else {
                // Missing parent directories are created before the file itself.
                createSDDir(pathname);
                file = createSDFile(filePath);
            }
            // A FileOutputStream opened without append replaces any earlier content, so the file
            // holds only str.
            os = new FileOutputStream(file);
            os.write(str.getBytes("UTF-8"));
            os.flush();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断文件是否存在
     *
     * @return boolean
     */
    private static boolean isFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * 在SD卡上创建文件
     *
     * @param fileName 文件名字
     * @return File 返回创建的文件对象
     */
    private static File createSDFile(String fileName) throws IOException {
        File file = new File(fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 创建SD卡的目录
     *
     * @param dirName 目录名字
     * @return File 创建的目录
     */
    private static File createSDDir(String dirName) {
        File dir = new File(dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 应用私有配置中保存的设备标识，没有时生成一次并保存；存储卡不可写时每次仍取到同一个值
     */
    private static String getSavedUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("bindkey", Context.MODE_PRIVATE);
        String uuid = preferences.getString("bindKey", "");
        // An empty stored value means no identifier has been saved yet.
        if ("".equals(uuid)) {
            uuid = getUUID(context);
            // commit() stores the value synchronously before it is returned. After that, every
            // later call returns the same string and getUUID is not called again.
            preferences.edit().putString("bindKey", uuid).commit();
        }
        return uuid;
    }

    /**
     * 功能描述：获取设备标识(唯一)
     */
    private static String getUUID(Context context) {
        TelephonyManager telPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 设备号
        String deviceID = telPhoneManager.getDeviceId();
        // 序列号
        String simNumber = telPhoneManager.getSimSerialNumber();
        // 唯一的设备ID
        String androidDeviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = null;
        // All three identifiers must be non-empty for the derived form. Otherwise a random UUID is
        // used, which differs on every call, and that is why getSavedUUID keeps the first one.
        if (androidDeviceId != null && !"".equals(androidDeviceId) &&
                (deviceID != null && !"".equals(deviceID)) &&
                (simNumber != null && !"".equals(simNumber))) {

            // The high 64 bits come from the Android ID's hash. The low 64 bits are the device
            // ID's hash shifted into the top half and ORed with the SIM serial's hash, so equal
            // inputs give the same UUID on each call.
            deviceUuid = new UUID(androidDeviceId.hashCode(), ((long) deviceID.hashCode() << 32) | simNumber.hashCode());
        } else {
            deviceUuid = UUID.randomUUID();
        }
        return deviceUuid.toString();
    }

}
