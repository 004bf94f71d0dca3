/*
 * Lazily created singleton holding the common tenant's server roots. The school-list URL is read
 * from a string resource through the application instance, so the application must already be
 * created.
 */
package net.ralrivel.project.wisdom.tenanturl;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.global.WisdomApplication;

/**
 * 通用租户的服务器地址
 */
public class CommonUrl extends BaseUrl {

    private static CommonUrl instance;

    private CommonUrl() {
    }

    public static synchronized CommonUrl getInstance() {
        if (instance == null) {
            instance = new CommonUrl();
        }
        return instance;
    }

    /**
     * 学校列表的请求地址，选择学校之前使用
     */
    public String getTenantUrl() {
        return WisdomApplication.getInstance().getString(R.string.setting_tenant_root_url);
    }
}
