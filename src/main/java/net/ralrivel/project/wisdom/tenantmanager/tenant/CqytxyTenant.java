/*
 * Tenant config for code "cqytxy" that inherits every CommonTenant setting, exposed as a lazily
 * created singleton whose getInstance is not synchronized.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

/**
 * 租户 cqytxy：与通用配置相同，只是租户代码不同
 */
public class CqytxyTenant extends CommonTenant {
    public static final String TENANT_CODE = "cqytxy";

    private static CqytxyTenant instance;

    public static CqytxyTenant getInstance() {
        if (instance == null) {
            instance = new CqytxyTenant();
        }
        return instance;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }
}
