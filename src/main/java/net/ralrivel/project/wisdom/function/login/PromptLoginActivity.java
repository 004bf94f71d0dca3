/*
 * Login help page that shows the current tenant's user-name and password tips. When a user name is
 * passed in extra phoneNumber, it also shows a line naming that user.
 */
package net.ralrivel.project.wisdom.function.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;

/**
 * 登录帮助：租户给出的用户名和密码提示（extra phoneNumber 为当前输入的用户名）
 */
public class PromptLoginActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_login);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_login_help_title));
        // Tip texts come from the tenant, so each tenant can state its own login rules.
        Tenant tenant = TenantManager.getInstance().getCurrentTenant();
        ((TextView) findViewById(R.id.prompt_login_username_tip_tv)).setText(tenant.getLoginHelpUserNameTip());
        ((TextView) findViewById(R.id.prompt_login_password_tip1_tv)).setText(tenant.getLoginHelpPasswordTip1());
        ((TextView) findViewById(R.id.prompt_login_password_tip2_tv)).setText(tenant.getLoginHelpPasswordTip2());
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Only a non-empty user name is inserted into the format string and made visible;
        // otherwise the line is left as the layout defines it.
        if (StringUtil.isNotEmpty(phoneNumber)) {
            TextView phoneTv = (TextView) findViewById(R.id.prompt_login_phone_number_tv);
            phoneTv.setText(String.format(getString(R.string.scro_login_help_current_user), phoneNumber));
            phoneTv.setVisibility(View.VISIBLE);
        }
    }
}
