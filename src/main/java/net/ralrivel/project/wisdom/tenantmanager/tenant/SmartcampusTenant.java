/*
 * Tenant config for code "smartcampus". Apart from the code, every setting comes from
 * CommonTenant. The class is reached through a lazily created singleton.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 smartcampus：与通用配置相同，只是租户代码不同
 */
public class SmartcampusTenant extends CommonTenant {
    public static final String TENANT_CODE = "smartcampus";

    private static SmartcampusTenant instance;

    public static SmartcampusTenant getInstance() {
        if (instance == null) {
            instance = new SmartcampusTenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
