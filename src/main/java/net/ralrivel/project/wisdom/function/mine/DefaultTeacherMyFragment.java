/*
 * Teacher and admin version of the mine screen: it uses its own layout and an empty initMenu, so
 * only the header and its refresh on resume remain.
 */
package net.ralrivel.project.wisdom.function.mine;

import android.view.View;

import net.ralrivel.project.wisdom.R;

/**
 * 老师和管理员的“我的”页面：只有个人信息头部
 */
public class DefaultTeacherMyFragment extends DefaultMyFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_teacher_my;
    }

    @Override
    protected void initMenu(View rootView) {
    }
}
