/*
 * Logs the current tenant's codes, app keys and server URL roots as one error-level message, which
 * shows which configuration a build runs with.
 */
package net.ralrivel.project.wisdom.tenantmanager;

import android.util.Log;

import net.ralrivel.project.wisdom.tenanturl.BaseUrl;

public class TenantConfigManager {

    private String TAG = "TenantConfigManager";

    /**
     * The instance is created on the first getInstance call; the constructor holds no state.
     */
    private static TenantConfigManager instance;
    public static TenantConfigManager getInstance() {
        if (instance == null) {
            instance = new TenantConfigManager();
        }
        return instance;
    }

    private TenantConfigManager() {

    }

    public void printLog(){
        Tenant tenant = TenantManager.getInstance().getCurrentTenant();
        // Returns without logging when no tenant was parsed or the tenant has no HTTP root, so an
        // early call prints nothing.
        if(tenant == null){
            return;
        }
        BaseUrl baseUrl = tenant.getCurrentHttpRoot();
        if(baseUrl == null){
            return;
        }
        String tenantCodeText = "租户code：" + tenant.getTenantRealCode() + "。\n";
        String appkeyText = "友盟appkey：" + tenant.getUMAppKey() + "。\n";
        String easemobAppkeyText = "环信appkey：" + tenant.getEasemobAppkey() + "。\n";
        String appHttpText = "app获取数据根路径：" + baseUrl.getAppRootHttpUrl() + "。\n";
        String sfsHttpText = "获取文件根路径：" + baseUrl.getSfsRootHttpUrl() + "。\n";
        String uploadHttpText = "上传文件根路径：" + baseUrl.getUploadHttpUrl() + "。\n";
        String homeworkHttpText = "命题作业上传文件路径：" + baseUrl.getHomeworkUploadHttpUrl() + "。\n";

        Log.e(TAG, tenantCodeText + appkeyText + easemobAppkeyText + appHttpText + sfsHttpText
                     + uploadHttpText + homeworkHttpText);
    }
}
