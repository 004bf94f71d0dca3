/*
 * One shared config instance serves two tenant codes. Each getInstance call overwrites the stored
 * code, so getTenantCode returns whichever code was passed last, to every holder of the instance.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 ecustcxcy 与 WISDOM3：两个代码共用这一配置，与通用配置相同，只是租户代码为选中它的代码
 */
public class EcustcxcyTenant extends CommonTenant {

    private static EcustcxcyTenant instance;

    private String tenantCode;

    /**
     * @param code 选中本租户的代码（"ecustcxcy" 或 "WISDOM3"）
     */
    public static EcustcxcyTenant getInstance(String code) {
        if (instance == null) {
            instance = new EcustcxcyTenant();
        }
        instance.tenantCode = code;
        return instance;
    }

    @Override
    public String getTenantCode() {
        return tenantCode;
    }
}
