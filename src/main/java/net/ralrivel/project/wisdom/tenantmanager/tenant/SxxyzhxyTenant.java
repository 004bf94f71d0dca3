/*
 * Tenant config for code "sxxyzhxy" that inherits all other CommonTenant settings and is reached
 * through a lazily created, unsynchronized singleton.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 sxxyzhxy：与通用配置相同，只是租户代码不同
 */
public class SxxyzhxyTenant extends CommonTenant {
    public static final String TENANT_CODE = "sxxyzhxy";

    private static SxxyzhxyTenant instance;

    public static SxxyzhxyTenant getInstance() {
        if (instance == null) {
            instance = new SxxyzhxyTenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
