/*
 * Application subclass that publishes itself as a static instance in onCreate and then logs the
 * tenant configuration.
 */
package net.ralrivel.project.wisdom.global;

import android.app.Application;

import net.ralrivel.project.wisdom.tenantmanager.TenantConfigManager;

/**
 * 应用入口
 */
public class WisdomApplication extends Application {

    private static WisdomApplication instance;

    public static WisdomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        TenantConfigManager.getInstance().printLog();
    }
}
