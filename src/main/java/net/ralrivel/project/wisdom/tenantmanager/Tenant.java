/*
 * Maps a tenant code to its concrete tenant singleton and declares the identity and branding
 * values that every tenant must supply. TenantManager calls parse once with the code read from the
 * application meta-data. The tenant it returns is then the source for codes, app keys, and login,
 * home, splash and share images. Subclasses can read the build's environment code from the same
 * meta-data through getCurrentEnvironmentCode.
 */
package net.ralrivel.project.wisdom.tenantmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.tenantmanager.tenant.RalrivelWisdomTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CqytxyTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.EcustcxcyTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.SecondclassTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.SmartcampusTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.SxxyzhxyTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.Wisdom4Tenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.WisdomTenant;
import net.ralrivel.project.wisdom.tenantmanager.tenant.YouchuangTenant;

public abstract class Tenant extends BaseTenant {

    public static Tenant parse(String tenantCode){
        Tenant tenant = null;
        // Matching is exact and case-sensitive. An unknown code returns null, and a null code
        // throws NullPointerException from the string switch.
        switch (tenantCode) {
            case "WISDOM4":
                tenant = Wisdom4Tenant.getInstance();
                break;
            case "sxxyzhxy":
                tenant = SxxyzhxyTenant.getInstance();
                break;
            // "13535" and "WISDOM" share WisdomTenant and pass the code through, as do "ecustcxcy"
            // and "WISDOM3" with EcustcxcyTenant, so one class can serve several codes.
            case "13535":
                tenant = WisdomTenant.getInstance(tenantCode);
                break;
            case "WISDOM":
                tenant = WisdomTenant.getInstance(tenantCode);
                break;
            case "cqytxy":
            	tenant = CqytxyTenant.getInstance();
                break;
            case "smartclass":
                tenant = RalrivelWisdomTenant.getInstance();
                break;
            case "smartcampus":
                tenant = SmartcampusTenant.getInstance();
                break;
            case "common":
                tenant = CommonTenant.getInstance();
                break;
            case "ecustcxcy":
                tenant = EcustcxcyTenant.getInstance(tenantCode);
                break;
            case "WISDOM3":
                tenant = EcustcxcyTenant.getInstance(tenantCode);
                break;
            case "secondclass":
                tenant = SecondclassTenant.getInstance();
                break;
            case "youchuang":
                tenant = YouchuangTenant.getInstance();
                break;
            
        }
        return tenant;
    }

    /**
     * Reads "current_environment_code" from the application meta-data; Bundle.getString gives null
     * when the key is missing or holds a non-string value.
     */
    protected String getCurrentEnvironmentCode() {
        ApplicationInfo info = null;
        try {
            PackageManager packageManager = WisdomApplication.getInstance().getPackageManager();
            info = packageManager.getApplicationInfo(WisdomApplication.getInstance().getPackageName(),PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String environmentCode = info.metaData.getString("current_environment_code");
        return environmentCode;
    }

    /**
     * 获取当前租户代码
     *
     * @return
     */
    public abstract String getTenantCode();


    /**
     * 获取当前租户名称
     *
     * @return
     */
    public abstract String getTenantName();

    /**
     * 获取当前租户环信appkey
     *
     * @return
     */
    public abstract String getEasemobAppkey();

    /**
     * 租户代码
     *
     * @return
     */
    public abstract String getTenantRealCode();

    /**
     * appKey 用于接入友盟统计
     *
     * @return
     */
    public abstract String getUMAppKey();

    /**
     * 获取当前租户登录背景
     *
     * @return
     */
    public abstract int getTenantLoginBjImgId();

    /**
     * 获取当前租户登录Logo
     *
     * @return
     */
    public abstract int getTenantLoginLogoImgId();

    /**
     * GetTenant后取当前租户主页Logo
     *
     * @return
     */
    public abstract int getTenantHomeLogoImgId();

    /**
     * GetTenant后取当前租户主页背景
     *
     * @return
     */
    public abstract int getTenantHomeBjImgId();

    /**
     * GetTenant后取当前租户闪屏Logo
     *
     * @return
     */
    public abstract int getTenantSplashLogoImgId();
    
    /**
     * GetTenant后取当前租户分享Logo
     *
     * @return
     */
    public abstract int getTenantShareLogoImgId();

    /**
     * 获取当前租户登录用户名背景
     *
     * @return
     */
    public abstract int getTenantLoginUserNameImgId();

    /**
     * 获取当前租户登录密码背景
     *
     * @return
     */
    public abstract int getTenantLoginPasswordImgId();

    /**
     * 获取当前租户登录按钮背景
     *
     * @return
     */
    public abstract int getTenantLoginBtnBdId();

    /**
     * Like the other image getters, returns an Android resource id that the subclass chooses.
     */
    public abstract int getTenantLoginTextColorId();

}
