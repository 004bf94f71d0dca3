/*
 * Same admin home page as DefaultAdminHomeFragment, inflating its own layout through the
 * getLayoutId hook.
 */
package net.ralrivel.project.wisdom.function.home;

import net.ralrivel.project.wisdom.R;

/**
 * 指定租户（cqytxy）使用的单独管理员首页
 */
public class AdminHomeFragment extends DefaultAdminHomeFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_admin_home;
    }
}
