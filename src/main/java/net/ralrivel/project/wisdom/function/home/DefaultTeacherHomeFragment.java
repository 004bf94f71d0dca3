/*
 * Teacher home page showing the tenant title, an optional role switch, a grid of menu items, a
 * link to launched activities and the teacher's current-term classrooms. The course list is
 * requested on every onResume. The handler cancels the loading dialog and hands replies tagged
 * 590901 to courseListHandle. That method either toasts the error or replaces the list adapter and
 * toggles the empty-state text. Role switching reuses the static helpers and request codes of
 * DefaultAdminHomeFragment.
 */
package net.ralrivel.project.wisdom.function.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.widget.GridViewForScrollView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseFragment;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu4Enum;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.entity.TeacherCourseListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.home.adapter.HomeItemModuleListAdapter;
import net.ralrivel.project.wisdom.function.home.adapter.TeacherCurrentCourseAdapter;
import net.ralrivel.project.wisdom.function.scanlogin.ScanLoginActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.MyLaunchActiveActivity;
import net.ralrivel.project.wisdom.function.teacher.weclass.VideoRecorderActivity;
import net.ralrivel.project.wisdom.global.HomeMenuManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 老师首页：老师菜单、我发起的活动入口和本学期所授课程
 */
public class DefaultTeacherHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used by courseListHandle, so replies are only handled correctly once
     * the view is built.
     */
    private RecyclerView mCourseRv;
    private TextView mNoCourseTv;

    /**
     * Replies with other request tags only close the loading dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            if (msg.arg1 == 590901) {
                courseListHandle(msg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_default_teacher_home, container, false);
        Tenant tenant = TenantManager.getInstance().getCurrentTenant();
        ((TextView) rootView.findViewById(R.id.teacher_home_title_tv)).setText(tenant.getTenantHomeTitleName());
        View changeRoleTv = rootView.findViewById(R.id.teacher_home_change_role_tv);
        // Uses the admin page's rule, so both home pages show the switch under the same condition.
        changeRoleTv.setVisibility(DefaultAdminHomeFragment.canChangeRole() ? View.VISIBLE : View.GONE);
        changeRoleTv.setOnClickListener(this);
        rootView.findViewById(R.id.teacher_home_launch_active_rl).setOnClickListener(this);

        GridViewForScrollView menuGv = (GridViewForScrollView) rootView.findViewById(R.id.teacher_home_menu_gv);
        // The column count comes from the tenant, while the items come from HomeMenuManager's
        // current list.
        menuGv.setNumColumns(tenant.getDefaultTenantHomeMenuCount());
        HomeItemModuleListAdapter adapter = new HomeItemModuleListAdapter(getActivity(), HomeMenuManager.getInstance().getItemMenuList());
        // Taps arrive as the menu item itself, not its position, and are routed to chooseItemMenu.
        adapter.setOnItemClickListener(new HomeItemModuleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IHomeItemMenu homeItemMenu) {
                chooseItemMenu(homeItemMenu);
            }
        });
        menuGv.setAdapter(adapter);

        mCourseRv = (RecyclerView) rootView.findViewById(R.id.teacher_home_course_rv);
        mCourseRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off the list's own nested scrolling so it scrolls along with its parent.
        mCourseRv.setNestedScrollingEnabled(false);
        mNoCourseTv = (TextView) rootView.findViewById(R.id.teacher_home_no_course_tv);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so the list reflects changes made on other pages; each load shows
        // a loading dialog.
        loadCourseList();
    }

    /**
     * 老师本学期所授课程及其课堂
     */
    private void loadCourseList() {
        User user = UserManager.getInstance().getCurrentUser();
        // With no logged-in user nothing is requested, and the list keeps its current state.
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId());
        LoadingProgressDialog.showLoadingProgressDialog(getActivity());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASSROOM_LISTBYTEACHERCURRENTTERM_URI, "1.0", params, handler, 590901,
                new TypeToken<List<TeacherCourseListEntity>>() {});
    }

    private void courseListHandle(Message msg) {
        if (msg.arg2 != 0) {
            // On failure the message is toasted and the empty-state text shown, but any adapter
            // from an earlier load stays in place.
            Toast.makeText(WisdomApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            mNoCourseTv.setVisibility(View.VISIBLE);
            return;
        }
        List<TeacherCourseListEntity> list = (List<TeacherCourseListEntity>) msg.obj;
        boolean empty = list == null || list.isEmpty();
        mNoCourseTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        // A new adapter is set on each successful load, even for a null or empty list, and it
        // replaces the previous one.
        mCourseRv.setAdapter(new TeacherCurrentCourseAdapter(list, getActivity()));
    }

    /**
     * 全部课堂没有对应的页面，点击不做处理
     */
    private void chooseItemMenu(IHomeItemMenu homeItemMenu) {
        // Items are compared by identity against the enum constants; any other menu item is
        // ignored.
        if (homeItemMenu == HomeItemItemMenu4Enum.MakeCourse) {
            //微课制作
            startActivity(new Intent(getActivity(), VideoRecorderActivity.class));
        } else if (homeItemMenu == HomeItemItemMenu4Enum.Scan) {
            //扫一扫
            startActivity(new Intent(getActivity(), ScanLoginActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_home_change_role_tv:
                // Opens role selection for a result; onActivityResult below finishes the host when
                // the role page returns FINISHRRESULT.
                DefaultAdminHomeFragment.startRoleTypeSelect(this);
                break;
            case R.id.teacher_home_launch_active_rl:
                startActivity(new Intent(getActivity(), MyLaunchActiveActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DefaultAdminHomeFragment.FINISHRREQUEST && resultCode == DefaultAdminHomeFragment.FINISHRRESULT) {
            getActivity().finish();
        }
    }
}
