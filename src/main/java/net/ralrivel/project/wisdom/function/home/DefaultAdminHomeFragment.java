/*
 * Admin home page showing the tenant title, a role-switch entry and a link to the user's launched
 * activities; the role-switch entry appears only when canChangeRole allows it. The static helpers
 * canChangeRole and startRoleTypeSelect are shared with the teacher home page, along with the
 * FINISHRREQUEST and FINISHRRESULT codes. Both pages therefore close the main screen the same way
 * after a role change.
 */
package net.ralrivel.project.wisdom.function.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseFragment;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.MyLaunchActiveActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;

/**
 * 管理员首页
 */
public class DefaultAdminHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 首页以此请求码打开的页面（如切换身份）返回 FINISHRRESULT 时关闭主界面
     */
    public static final int FINISHRREQUEST = 0x9101;
    /**
     * Result code that, paired with FINISHRREQUEST, tells onActivityResult to finish the host
     * activity.
     */
    public static final int FINISHRRESULT = 0x9102;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means there is nowhere to attach the view, so no view is built.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ((TextView) rootView.findViewById(R.id.admin_home_title_tv)).setText(TenantManager.getInstance().getCurrentTenant().getTenantHomeTitleName());
        View changeRoleTv = rootView.findViewById(R.id.admin_home_change_role_tv);
        changeRoleTv.setVisibility(canChangeRole() ? View.VISIBLE : View.GONE);
        changeRoleTv.setOnClickListener(this);
        rootView.findViewById(R.id.admin_home_launch_active_rl).setOnClickListener(this);
        return rootView;
    }

    /**
     * Hook for subclasses; the layout returned must contain the title, role-switch and
     * launch-activity views that onCreateView looks up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_default_admin_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_home_change_role_tv:
                startRoleTypeSelect(this);
                break;
            case R.id.admin_home_launch_active_rl:
                startActivity(new Intent(getActivity(), MyLaunchActiveActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored here.
        if (requestCode == FINISHRREQUEST && resultCode == FINISHRRESULT) {
            getActivity().finish();
        }
    }

    /**
     * 拥有多个角色（角色组合与当前身份不同）时才能切换身份
     */
    static boolean canChangeRole() {
        User user = UserManager.getInstance().getCurrentUser();
        // Hidden when the user or the combined role value is missing, or when that value equals
        // the current dynamic role; for example, a combined value of 3 with a current role of 1
        // shows the switch, while 1 with 1 hides it.
        return user != null && user.getRoleTypes() != null && user.getRoleTypes().intValue() != user.getDynamicRoleType();
    }

    /**
     * 打开身份选择页，选择后该页返回 FINISHRRESULT 关闭当前主界面
     */
    static void startRoleTypeSelect(Fragment fragment) {
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), RoleTypeSelectActivity.class);
        intent.putExtra("showBackButton", true);
        // The host activity must be MainTabActivity, otherwise this cast throws.
        intent.putExtra("isNotification", ((MainTabActivity) fragment.getActivity()).getIsNotification());
        intent.putExtra("checkinNoticeConfirm", user.getCheckinNoticeConfirm());
        intent.putExtra("userInfoConfirm", user.getUserInfoConfirm());
        // Started from the fragment, so the result comes back to that fragment's onActivityResult
        // rather than the activity's.
        fragment.startActivityForResult(intent, FINISHRREQUEST);
    }
}
