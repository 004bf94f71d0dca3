/*
 * Tenant config for code "youchuang" that inherits all other CommonTenant settings and is reached
 * through a lazily created, unsynchronized singleton.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 youchuang：与通用配置相同，只是租户代码不同
 */
public class YouchuangTenant extends CommonTenant {
    public static final String TENANT_CODE = "youchuang";

    private static YouchuangTenant instance;

    public static YouchuangTenant getInstance() {
        if (instance == null) {
            instance = new YouchuangTenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
