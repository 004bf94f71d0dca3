/*
 * Lazily created singleton for app-wide state: the preference service, whether chat has been
 * initialized, and the latest version's package URL, version code and force-update flag. loginOut
 * and closeApp use the activity references kept by ActivityManager to finish the main or splash
 * screens.
 */
package net.ralrivel.project.wisdom.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.ralrivel.project.wisdom.function.login.LoginActivity;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SplashActivity;
import net.ralrivel.project.wisdom.utils.PreferenceService;

/**
 * 应用全局状态：本地配置、聊天服务、退出登录及最新版本信息
 */
public class AppContext {

    private static AppContext instance;

    private PreferenceService mPreference;
    /* 聊天服务是否已初始化 */
    private boolean mHxInitialized;
    /* 最新安装包地址 */
    private String mPackageUrl;
    /* 最新版本号 */
    private int mVersionCode;
    /* 是否强制更新 */
    private int mForceUpdate;

    private AppContext() {
        // Built once from the application object, so it does not hold any activity.
        mPreference = new PreferenceService(WisdomApplication.getInstance());
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public PreferenceService getPreference() {
        return mPreference;
    }

    /**
     * 聊天服务登录成功后调用
     */
    public void initHx() {
        mHxInitialized = true;
    }

    public boolean isHxInitialized() {
        return mHxInitialized;
    }

    /**
     * 退出登录：清除当前用户（含本地保存的用户），关闭主界面
     *
     * @param gotoLogin 是否打开登录页
     */
    public void loginOut(boolean gotoLogin) {
        // The user is cleared first, and the chat flag reset, before any screen changes.
        UserManager.getInstance().setCurrentUser(null);
        mHxInitialized = false;
        // The main activity is read before the login page starts and is finished only afterwards,
        // after the null check.
        MainTabActivity mainActivity = ActivityManager.getInstance().getMainActivity();
        if (gotoLogin) {
            Context context = WisdomApplication.getInstance();
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK leaves the login page as the only screen in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        if (mainActivity != null) {
            mainActivity.finish();
        }
    }

    /**
     * 退出应用：关闭开场页、主界面和当前页面
     */
    public void closeApp(Activity activity) {
        ActivityManager activityManager = ActivityManager.getInstance();
        SplashActivity splashActivity = activityManager.getSplashActivity();
        if (splashActivity != null) {
            splashActivity.finish();
        }
        MainTabActivity mainActivity = activityManager.getMainActivity();
        if (mainActivity != null) {
            mainActivity.finish();
        }
        // The passed activity is finished unconditionally, so it must not be null; the other two
        // are finished only if registered.
        activity.finish();
    }

    public String getPackageUrl() {
        return mPackageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.mPackageUrl = packageUrl;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }

    public int getForceUpdate() {
        return mForceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.mForceUpdate = forceUpdate;
    }
}
