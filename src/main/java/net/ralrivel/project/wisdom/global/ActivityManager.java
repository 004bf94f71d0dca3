/*
 * Lazily created singleton that holds one reference each to the main tab activity and the splash
 * activity. The getters return null until a caller sets a reference, and callers can clear one by
 * passing null. AppContext reads these references to finish those screens.
 */
package net.ralrivel.project.wisdom.global;

import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SplashActivity;

/**
 * 记录当前存活的主界面和开场页
 */
public class ActivityManager {

    private static ActivityManager instance;

    private MainTabActivity mMainActivity;
    private SplashActivity mSplashActivity;

    private ActivityManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 主界面未打开时为 null
     */
    public MainTabActivity getMainActivity() {
        return mMainActivity;
    }

    /**
     * 主界面在 onCreate 中登记自己，在 onDestroy 中传 null
     */
    public void setMainActivity(MainTabActivity mainActivity) {
        this.mMainActivity = mainActivity;
    }

    public SplashActivity getSplashActivity() {
        return mSplashActivity;
    }

    public void setSplashActivity(SplashActivity splashActivity) {
        this.mSplashActivity = splashActivity;
    }
}
