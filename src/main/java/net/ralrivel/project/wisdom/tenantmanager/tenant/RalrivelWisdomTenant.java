/*
 * Tenant config for code "smartclass". Apart from the code, every setting comes from CommonTenant.
 * The class is reached through a lazily created singleton.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 smartclass：与通用配置相同，只是租户代码不同
 */
public class RalrivelWisdomTenant extends CommonTenant {
    public static final String TENANT_CODE = "smartclass";

    private static RalrivelWisdomTenant instance;

    public static RalrivelWisdomTenant getInstance() {
        if (instance == null) {
            instance = new RalrivelWisdomTenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
