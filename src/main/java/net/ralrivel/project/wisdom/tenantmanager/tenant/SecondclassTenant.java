/*
 * Tenant config for code "secondclass". Apart from the code, every setting comes from
 * CommonTenant. The class is reached through a lazily created singleton.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 secondclass：与通用配置相同，只是租户代码不同
 */
public class SecondclassTenant extends CommonTenant {
    public static final String TENANT_CODE = "secondclass";

    private static SecondclassTenant instance;

    public static SecondclassTenant getInstance() {
        if (instance == null) {
            instance = new SecondclassTenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
