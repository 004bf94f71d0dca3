/*
 * Helpers for tests that begin on the main tab screen with a user already signed in. signIn copies
 * the seeded tenant's code and addresses into the current tenant, saves that tenant in preferences
 * and makes the seeded user current, so it must run before openMain starts MainTabActivity.
 * clickItem and target let a test tap a grid cell and read which activity class the tap started.
 */
package net.ralrivel.project.wisdom.function.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;

import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;

import org.robolectric.RuntimeEnvironment;

/**
 * Tests that start on the main screen: a seeded user signed in as LoginActivity leaves them.
 */
public abstract class SignedInTestSupport extends AppTestSupport {

    /** Sets the seeded user current as LoginActivity.login/loginProcess do after a real login. */
    protected static User signIn(String loginId, int dynamicRole) {
        Gson gson = new Gson();
        LoginTenantEntity tenant = gson.fromJson(server().store().find("tenants", "code", "common"), LoginTenantEntity.class);
        // The casts expect the current tenant to be a CommonTenant whose HTTP root is a CommonUrl;
        // any other tenant setup throws ClassCastException here.
        CommonTenant current = (CommonTenant) TenantManager.getInstance().getCurrentTenant();
        current.setTenantRealCode(tenant.getCode());
        CommonUrl root = (CommonUrl) current.getCurrentHttpRoot();
        // The app, upload and share roots are set to the addresses in the store's tenant row, so
        // the app's later requests go to those addresses.
        root.setAppRootHttpUrl(tenant.getAppUrl());
        root.setUploadHttpUrl(tenant.getAppUploadUrl());
        root.setUmengShareHttpUrl(tenant.getAppUmengShareUrl());
        AppContext.getInstance().getPreference().saveObject("last_login_tenant", tenant);
        User user = gson.fromJson(server().store().find("users", "loginId", loginId), User.class);
        user.setLoginUsername(loginId);
        // A fixed password and checked-login flag 1 are set on every signed-in user, whatever the
        // seeded row holds.
        user.setPassword("123456");
        user.setCheckedLogin(1);
        user.setTenant(tenant);
        // The role value is stored as given, with no check against the user row.
        user.setDynamicRoleType(dynamicRole);
        UserManager.getInstance().setCurrentUser(user);
        return user;
    }

    /** Opens the main screen as LoginActivity.jumpToHome does. */
    protected static MainTabActivity openMain() {
        // isNotification is false here; StartPathTest covers the case where it is true.
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("isNotification", false));
    }

    /** Clicks the grid's item at the position and returns the screen that it starts. */
    protected static Intent clickItem(Activity activity, GridView grid, int position) {
        // The cell is built fresh from the adapter rather than taken from the grid's children, so
        // the tap reaches only the handlers the adapter itself sets on that view.
        View item = grid.getAdapter().getView(position, null, grid);
        click(item);
        // Returns null when the tap started no activity, which DefaultMyFragmentTest checks for
        // positions 2 and 6.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when the intent is null or names no component.
     */
    protected static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
