/*
 * Main screen holding a home tab and a mine tab, whose fragment classes are chosen by the current
 * tenant, plus a side drawer with the user's name and organization. onCreate registers the
 * activity with ActivityManager and builds the tabs. For a restored but unchecked login, it also
 * starts CheckLogin on a background thread. showLoginErrorConfirm offers to log in again or exit.
 * onNewIntent rebuilds the tabs, and onDestroy unregisters the activity only if it is still the
 * registered one.
 */
package net.ralrivel.project.wisdom.function.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseActivity;
import net.ralrivel.project.wisdom.dictionary.SourceTypeEnum;
import net.ralrivel.project.wisdom.function.login.CheckLogin;
import net.ralrivel.project.wisdom.function.login.LoginActivity;
import net.ralrivel.project.wisdom.function.mine.NewPersonalInformationActivity;
import net.ralrivel.project.wisdom.global.ActivityManager;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;

/**
 * 主界面：按当前租户和用户角色承载首页和“我的”两个标签，并提供侧滑菜单
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags let initTabs find fragments from an earlier build or a restored state and remove them
     * before adding new ones.
     */
    private static final String TAG_HOME = "main_tab_home";
    private static final String TAG_MY = "main_tab_my";

    private DrawerLayout mDrawerLayout;
    private View mMenuView;
    private TextView mHomeTabTv;
    private TextView mMyTabTv;
    private TextView mMenuNameTv;
    private TextView mMenuOrgTv;

    private Fragment mHomeFragment;
    private Fragment mMyFragment;

    private NewConfirmAlertDialog mLoginErrorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // 注册为当前主界面，CheckLogin 和首页通过 ActivityManager 找到它
        ActivityManager.getInstance().setMainActivity(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_tab_drawer_layout);
        mMenuView = findViewById(R.id.main_tab_menu_ll);
        mHomeTabTv = (TextView) findViewById(R.id.main_tab_home_tv);
        mMyTabTv = (TextView) findViewById(R.id.main_tab_my_tv);
        mMenuNameTv = (TextView) findViewById(R.id.main_tab_menu_name_tv);
        mMenuOrgTv = (TextView) findViewById(R.id.main_tab_menu_org_tv);
        mHomeTabTv.setOnClickListener(this);
        mMyTabTv.setOnClickListener(this);
        findViewById(R.id.main_tab_menu_personal_info_tv).setOnClickListener(this);

        initTabs();

        // 恢复的登录（未校验）在后台重新校验
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null && user.getCheckedLogin() == CheckLogin.USER_LOGIN_STATE_UNCHECK) {
            new Thread(new CheckLogin()).start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIsNotification reads the new extras.
        setIntent(intent);
        // 再次进入（例如切换身份后）时按新的角色重建标签
        initTabs();
    }

    /**
     * 标签由当前租户按当前用户给出，所以必须在登录设置好当前用户之后创建
     */
    private void initTabs() {
        Tenant tenant = TenantManager.getInstance().getCurrentTenant();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment oldHome = fm.findFragmentByTag(TAG_HOME);
        Fragment oldMy = fm.findFragmentByTag(TAG_MY);
        // Removal and adding happen in one transaction, so the container never holds two home or
        // two mine fragments.
        if (oldHome != null) {
            ft.remove(oldHome);
        }
        if (oldMy != null) {
            ft.remove(oldMy);
        }
        // Fresh instances are made each time, so no fragment state carries over from the previous
        // build.
        mHomeFragment = Fragment.instantiate(this, tenant.getHomeFragmentClass().getName());
        mMyFragment = Fragment.instantiate(this, tenant.getMyFragmentClass().getName());
        ft.add(R.id.main_tab_content_fl, mHomeFragment, TAG_HOME);
        ft.add(R.id.main_tab_content_fl, mMyFragment, TAG_MY);
        // Allowing state loss lets this run from onNewIntent even after state has been saved;
        // selectTab's transaction is queued after this one, so it sees the added fragments.
        ft.commitAllowingStateLoss();
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            ft.show(mHomeFragment).hide(mMyFragment);
        } else {
            ft.show(mMyFragment).hide(mHomeFragment);
        }
        ft.commitAllowingStateLoss();
        // Only the visible fragment contributes options-menu items.
        mHomeFragment.setMenuVisibility(index == 0);
        mMyFragment.setMenuVisibility(index == 1);
        mHomeTabTv.setSelected(index == 0);
        mMyTabTv.setSelected(index == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home_tv:
                selectTab(0);
                break;
            case R.id.main_tab_my_tv:
                selectTab(1);
                break;
            case R.id.main_tab_menu_personal_info_tv:
                // Closed without animation before leaving, so the drawer is already shut when the
                // user comes back.
                mDrawerLayout.closeDrawer(mMenuView, false);
                Intent intent = new Intent(this, NewPersonalInformationActivity.class);
                intent.putExtra("fromWhere", SourceTypeEnum.MYFRAGMENT.getValue());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出侧滑菜单，显示当前用户
     */
    public void showMenu() {
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            // With no current user the drawer keeps whatever text it showed before.
            mMenuNameTv.setText(user.getLoginUsername());
            mMenuOrgTv.setText(user.getOrgName());
        }
        mDrawerLayout.openDrawer(mMenuView, false);
    }

    /**
     * 是否从通知启动
     */
    public boolean getIsNotification() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra("isNotification", false);
    }

    /**
     * 后台重新校验登录失败时提示登录已失效，并回到登录页
     */
    public void showLoginErrorConfirm() {
        // The dialog is created once and reused; the isShowing check keeps repeated failures from
        // opening it twice.
        if (mLoginErrorDialog == null) {
            mLoginErrorDialog = new NewConfirmAlertDialog(this, getString(R.string.scro_login_invalid_tip),
                    getString(R.string.scro_login_again), getString(R.string.scro_exit_app));
            // Not cancelable, so the user must choose either to log in again or to exit.
            mLoginErrorDialog.setCancelable(false);
            mLoginErrorDialog.setCanceledOnTouchOutside(false);
            mLoginErrorDialog.setConfirmButtonTextColor(R.color.royalblue);
            mLoginErrorDialog.setCancelButtonTextColor(R.color.gray);
        }
        if (mLoginErrorDialog.isShowing()) {
            return;
        }
        mLoginErrorDialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginErrorDialog.dismiss();
                // Carries the notification flag to the login page before the main screen closes.
                Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
                intent.putExtra("isNotification", getIsNotification());
                startActivity(intent);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginErrorDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer instead of leaving the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(mMenuView, false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 切换身份时新的主界面可能已注册，只清除自己
        if (ActivityManager.getInstance().getMainActivity() == this) {
            ActivityManager.getInstance().setMainActivity(null);
        }
    }
}
