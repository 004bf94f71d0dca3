/*
 * Lists the roles found in the current user's roleTypes and, when one is picked, stores that role
 * on the user and opens the screen for it. onCreate builds mRoles and the label list side by side,
 * so a tapped position indexes both. chooseRole sets the dynamic role and picks the next screen,
 * with getStudentIntent choosing the student path. When the screen was opened with a back button,
 * chooseRole first signals the old home to close, then starts the next screen and finishes.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.common.eventbus.EventBusController;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.FreshmanRoleTypeEnum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.home.DefaultAdminHomeFragment;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.utils.PreferenceService;

/**
 * 身份选择：列出当前用户拥有的角色（roleTypes 中的学生、教师、管理员、迎新管理）。
 * 选择后设置当前身份，并按登录页单一角色的分支继续：教师、管理员进入主界面，学生经首次登录、入学须知、完善信息
 * 的页面进入主界面，迎新管理进入迎新首页。从首页切换身份（showBackButton 为 true）时关闭原来的主界面。
 */
public class RoleTypeSelectActivity extends SubFragmentActivity {

    /**
     * 迎新管理（迎新首页）
     */
    private static final int ROLE_DEAN = FreshmanRoleTypeEnum.Dean.getValue();

    /**
     * These intent extras are read once in onCreate and used by chooseRole and getStudentIntent.
     * In getStudentIntent a confirm value of 1 skips that step, and 1 is also the default when the
     * extra is missing.
     */
    private boolean mShowBackButton;
    private boolean mIsNotification;
    private int mCheckinNoticeConfirm;
    private int mUserInfoConfirm;

    /**
     * Role values in the same order as the labels shown: student, teacher, admin, then dean, for
     * whichever of these the user has.
     */
    private List<Integer> mRoles = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_type_select);

        mShowBackButton = getIntent().getBooleanExtra("showBackButton", false);
        mIsNotification = getIntent().getBooleanExtra("isNotification", false);
        mCheckinNoticeConfirm = getIntent().getIntExtra("checkinNoticeConfirm", 1);
        mUserInfoConfirm = getIntent().getIntExtra("userInfoConfirm", 1);

        setControlVisible(View.GONE, mShowBackButton ? View.VISIBLE : View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_role_type_select_title));

        User user = UserManager.getInstance().getCurrentUser();
        // A missing user yields null roleTypes, which is passed to each check unchanged.
        Integer roleTypes = user == null ? null : user.getRoleTypes();
        List<String> labels = new ArrayList<String>();
        if (FreshmanRoleTypeEnum.isStudent(roleTypes)) {
            mRoles.add(RoleTypeEnum.Student.getValue());
            labels.add(getString(R.string.scb_role_student));
        }
        if (FreshmanRoleTypeEnum.isTeacher(roleTypes)) {
            mRoles.add(RoleTypeEnum.Teacher.getValue());
            labels.add(getString(R.string.scb_role_teacher));
        }
        if (FreshmanRoleTypeEnum.isAdmin(roleTypes)) {
            mRoles.add(RoleTypeEnum.Admin.getValue());
            labels.add(getString(R.string.scb_role_admin));
        }
        if (FreshmanRoleTypeEnum.isDean(roleTypes)) {
            mRoles.add(ROLE_DEAN);
            labels.add(getString(R.string.scb_role_dean));
        }

        ListView roleLv = (ListView) findViewById(R.id.role_type_select_lv);
        roleLv.setAdapter(new ArrayAdapter<String>(this, R.layout.item_role_type_select,
                R.id.item_role_type_select_name_tv, labels));
        roleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps into mRoles because roles and labels are appended in the same
                // order. A user with the teacher and dean roles sees two rows, and position 1
                // picks dean.
                chooseRole(mRoles.get(position));
            }
        });
    }

    private void chooseRole(int role) {
        User user = UserManager.getInstance().getCurrentUser();
        // Without a current user no role can be set, so the tap does nothing and the screen stays
        // open.
        if (user == null) {
            return;
        }
        Intent mainIntent = new Intent(this, MainTabActivity.class);
        mainIntent.putExtra("isNotification", mIsNotification);
        Intent[] intents;
        // The dean value is checked first. Any other role that is not student, such as teacher or
        // admin, uses the main-tab intent built above.
        if (role == ROLE_DEAN) {
            user.setDynamicRoleType(role);
            intents = new Intent[]{new Intent(this, FreshmanHomeActivity.class)};
        } else if (role == RoleTypeEnum.Student.getValue()) {
            user.setDynamicRoleType(role);
            Intent studentIntent = getStudentIntent(user);
            // The student intent gets isNotification here because getStudentIntent does not set
            // it.
            studentIntent.putExtra("isNotification", mIsNotification);
            intents = new Intent[]{studentIntent};
        } else {
            user.setDynamicRoleType(role);
            intents = new Intent[]{mainIntent};
        }
        // The updated user is stored back before the next screen starts, so that screen sees the
        // new role.
        UserManager.getInstance().setCurrentUser(user);

        if (mShowBackButton) {
            // 关闭原来的主界面：DefaultHomeFragment 收到 7 时关闭宿主，管理员首页读取返回码
            EventBusController.BusEvent event = new EventBusController.BusEvent();
            event.arg1 = 7;
            EventBusController.post(event);
            setResult(DefaultAdminHomeFragment.FINISHRRESULT);
        }
        // The new screen starts first and this one then closes, so going back does not return to
        // the role list.
        startActivities(intents);
        finish();
    }

    /**
     * 学生身份：与登录页相同，首次登录先选兴趣爱好；开启新生入学时未看入学须知先看须知，未完善信息先完善信息
     */
    private Intent getStudentIntent(User user) {
        PreferenceService preference = AppContext.getInstance().getPreference();
        boolean showCheckinNotice = TenantManager.getInstance().getCurrentTenant().showCheckinNoticeConfirm();
        Intent intent;
        // The first-login flag is stored per user id and defaults to true when it was never saved.
        // It is set to false before the interest page opens, so that page shows only once per
        // user, and userInfoConfirm is passed on for the later steps.
        if (preference.getInt("isFirstLogin" + user.getUserId(), BooleanEnum.True.getValue()) == BooleanEnum.True.getValue()) {
            preference.save("isFirstLogin" + user.getUserId(), BooleanEnum.False.getValue());
            intent = new Intent(this, InterestActivity.class);
            intent.putExtra("firstLogin", BooleanEnum.True.getValue());
            intent.putExtra("userInfoConfirm", mUserInfoConfirm);
        } else if (showCheckinNotice && mCheckinNoticeConfirm != 1) {
            intent = new Intent(this, AdmissionInformationActivity.class);
            intent.putExtra("checkinNoticeConfirm", mCheckinNoticeConfirm);
            intent.putExtra("userInfoConfirm", mUserInfoConfirm);
            intent.putExtra("showBackBtn", false);
        } else if (showCheckinNotice && mUserInfoConfirm != 1) {
            intent = new Intent(this, ConsummatePersonInfoActivity.class);
            intent.putExtra("userInfoConfirm", mUserInfoConfirm);
            intent.putExtra("showBackBtn", false);
        } else {
            intent = new Intent(this, MainTabActivity.class);
        }
        return intent;
    }
}
