package net.ralrivel.project.wisdom.function.mine;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;

import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

/** Tests of the "my" tab's screens: a seeded student signed in as LoginActivity leaves one. */
public abstract class MineTestSupport extends AppTestSupport {

    protected static User signIn(String loginId) {
        Gson gson = new Gson();
        LoginTenantEntity tenant = gson.fromJson(server().store().find("tenants", "code", "common"), LoginTenantEntity.class);
        CommonTenant current = (CommonTenant) TenantManager.getInstance().getCurrentTenant();
        current.setTenantRealCode(tenant.getCode());
        CommonUrl root = (CommonUrl) current.getCurrentHttpRoot();
        root.setAppRootHttpUrl(tenant.getAppUrl());
        root.setUploadHttpUrl(tenant.getAppUploadUrl());
        User user = gson.fromJson(server().store().find("users", "loginId", loginId), User.class);
        user.setLoginUsername(loginId);
        user.setCheckedLogin(1);
        user.setTenant(tenant);
        user.setDynamicRoleType(1);
        UserManager.getInstance().setCurrentUser(user);
        return user;
    }
}
