/*
 * Tenant config for code "WISDOM4" that inherits all other CommonTenant settings and is reached
 * through a lazily created, unsynchronized singleton.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 WISDOM4：与通用配置相同，只是租户代码不同
 */
public class Wisdom4Tenant extends CommonTenant {
    public static final String TENANT_CODE = "WISDOM4";

    private static Wisdom4Tenant instance;

    public static Wisdom4Tenant getInstance() {
        if (instance == null) {
            instance = new Wisdom4Tenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
