/*
 * Gives the home screen's menu items by asking the current tenant for them. It has a normal list
 * and a list for the new-student welcome period. Neither list is cached, so the result follows
 * whichever tenant is current.
 */
package net.ralrivel.project.wisdom.global;

import java.util.List;

import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;

/**
 * 首页菜单格子，由当前租户按当前用户的角色给出
 */
public class HomeMenuManager {

    private static HomeMenuManager instance;

    private HomeMenuManager() {
    }

    public static synchronized HomeMenuManager getInstance() {
        if (instance == null) {
            instance = new HomeMenuManager();
        }
        return instance;
    }

    public List<IHomeItemMenu> getItemMenuList() {
        // Assumes a current tenant exists; unlike HttpRootUrlManager there is no null check here.
        return TenantManager.getInstance().getCurrentTenant().getHomeItemMenuList();
    }

    /**
     * 迎新期间的首页菜单
     */
    public List<IHomeItemMenu> getWelcomNewStuMenuList() {
        return TenantManager.getInstance().getCurrentTenant().getWelcomeNewStuItemMenuList();
    }
}
