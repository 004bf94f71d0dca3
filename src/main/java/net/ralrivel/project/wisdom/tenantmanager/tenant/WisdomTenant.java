/*
 * One shared config instance serves two tenant codes. Every getInstance call replaces the stored
 * code, so all holders see the code passed most recently.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 13535 与 WISDOM：两个代码共用这一配置，与通用配置相同，只是租户代码为选中它的代码
 */
public class WisdomTenant extends CommonTenant {

    private static WisdomTenant instance;

    private String tenantCode;

    /**
     * @param code 选中本租户的代码（"13535" 或 "WISDOM"）
     */
    public static WisdomTenant getInstance(String code) {
        if (instance == null) {
            instance = new WisdomTenant();
        }
        instance.tenantCode = code;
        return instance;
    }

    @Override
    public String getTenantCode() {
        return tenantCode;
    }
}
