/*
 * Abstract base for tenant configs that supplies shared defaults: the home title reuses
 * getMainHeaderTitle, and the register button stays hidden.
 */
package net.ralrivel.project.wisdom.tenantmanager;

/**
 * 租户扩展配置的基类，给出各租户相同的默认值
 */
public abstract class BaseTenant implements ExpandTenant {

    /**
     * 首页标题，默认与主页标题相同
     */
    @Override
    public String getTenantHomeTitleName() {
        return getMainHeaderTitle();
    }

    /**
     * 登录页是否显示注册按钮，默认不显示
     */
    @Override
    public boolean showRegisterBtn() {
        return false;
    }
}
