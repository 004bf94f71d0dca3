package net.ralrivel.project.wisdom.function.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

    /** Data rows of an XRecyclerView (its header and footer left out). */
    protected static int rowCount(RecyclerView rv) {
        return rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE ? 0 : rv.getAdapter().getItemCount() - 2;
    }

    /** The data row at the index, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView rv, int index) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(index + 1));
        adapter.bindViewHolder(h, index + 1);
        return h.itemView;
    }

    /** Scrolls to the end of the list and lets it settle, which asks for the next page. */
    protected static void loadMore(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
