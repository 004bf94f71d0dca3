/*
 * Supplies every tenant-specific setting for the "common" tenant: display names, login and home
 * resource ids, feature switches, service keys and the home and "my" screen classes, all read
 * through the Tenant API. Most methods return fixed constants, and localized text is read from the
 * application singleton at call time. The role-dependent methods check UserManager's current user
 * on each call, so their result follows whoever is logged in at that moment. One lazily created
 * instance holds a single mutable field, tenantRealCode, and it must be set before home-screen
 * selection if the tenant-specific admin page is wanted.
 */
package net.ralrivel.project.wisdom.tenantmanager.tenant;

import android.support.v4.app.Fragment;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseFragment;
import net.ralrivel.project.wisdom.dictionary.EnvironmentEnum;
import net.ralrivel.project.wisdom.dictionary.FreshmanRoleTypeEnum;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu1Enum;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu4Enum;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.home.AdminHomeFragment;
import net.ralrivel.project.wisdom.function.home.DefaultAdminHomeFragment;
import net.ralrivel.project.wisdom.function.home.DefaultHomeFragment;
import net.ralrivel.project.wisdom.function.home.DefaultTeacherHomeFragment;
import net.ralrivel.project.wisdom.function.mine.DefaultMyFragment;
import net.ralrivel.project.wisdom.function.mine.DefaultTeacherMyFragment;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenanturl.BaseUrl;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

/**
 * 通用配置
 * <p/>
 */
public class CommonTenant extends Tenant {
    /**
     * Constant tenant code returned by getTenantCode; it stays the same whatever tenantRealCode
     * holds.
     */
    public static final String TENANT_CODE = "common";
    /**
     * Test-environment keys; of these, only TEST_PUSH_APPKEY is returned by a method in this
     * class, from getPushApiKey when the environment code is TEST.
     */
    public static final String TEST_EASEMOB_APPKEY = "YOUR_TEST_EASEMOB_APPKEY";
    public static final String TEST_PUSH_APPKEY = "YOUR_TEST_PUSH_APPKEY";
    public static final String TEST_UMENG_APPKEY = "YOUR_TEST_UMENG_APPKEY";
    /**
     * Production keys: getEasemobAppkey and getUMAppKey return theirs unconditionally, while
     * getPushApiKey returns ZS_PUSH_APPKEY for every environment other than TEST.
     */
    public static final String ZS_EASEMOB_APPKEY = "YOUR_EASEMOB_APPKEY";
    public static final String ZS_PUSH_APPKEY = "YOUR_PUSH_APPKEY";
    public static final String ZS_UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CommonTenant instance;
    /**
     * Null until setTenantRealCode is called; getHomeFragment and getHomeFragmentClass compare it
     * against one specific code to choose the admin home page.
     */
    public String tenantRealCode;

    /**
     * Every call after the first returns the same object, so a value set through setTenantRealCode
     * is seen by all later callers.
     */
    public static CommonTenant getInstance() {
        if (instance == null) {
            instance = new CommonTenant();
        }
        return instance;
    }

    /**
     * Returns the field as set, possibly null, unlike getTenantCode, which always returns the
     * fixed constant.
     */
    @Override
    public String getTenantRealCode() {
        return tenantRealCode;
    }

    /**
     * Call this before the home screen is built; if it is never called, an admin user falls
     * through to DefaultAdminHomeFragment, because StringUtil.isNotEmpty fails on the null field.
     */
    public void setTenantRealCode(String tenantRealCode) {
        this.tenantRealCode = tenantRealCode;
    }

    @Override
    public String getTenantCode() {
        return TENANT_CODE;
    }

    @Override
    public String getTenantName() {
        return "悠学派";
    }

    /**
     * getMainOrgName, getMainHeaderTitle and getShareDialogTitle all delegate to getTenantName, so
     * changing that one literal renames all three.
     */
    @Override
    public String getMainOrgName() {
        return getTenantName();
    }

    /**
     * 登陆页帮助中的用户名提示
     */
    @Override
    public String getLoginHelpUserNameTip() {
        // Resolved through the application context on each call, so the text follows the app's
        // current resources and locale.
        return WisdomApplication.getInstance().getString(R.string.lzu_login_prompt_username_tip);
    }

    /**
     * 登陆页帮助中的密码提示
     */
    @Override
    public String getLoginHelpPasswordTip1() {
        return WisdomApplication.getInstance().getString(R.string.lzu_login_prompt_password_tip1);
    }

    /**
     * 登陆页帮助中的密码提示
     */
    @Override
    public String getLoginHelpPasswordTip2() {
        return WisdomApplication.getInstance().getString(R.string.lzu_login_prompt_password_tip2);
    }

    /**
     * 首页
     */
    @Override
    public String getMainHeaderTitle() {
        return getTenantName();
    }

    /**
     * 登陆界面用户名输入框的hint
     */
    @Override
    public int getLoginUserNameHint() {
        return R.string.login_sxxyzhxy_username_hint;
    }

    /**
     * 登陆界面密码输入框的hint
     */
    @Override
    public int getLoginPasswordHint() {
        return R.string.login_sxxyzhxy_password_hint;
    }

    /**
     * 租户首页logo图片id   处理方式：单张图片
     */
    @Override
    public int getTenantHomeLogoImgId() {
        return R.mipmap.mizar_dev_home_logo;
    }

    /**
     * 租户首页背景图片id   处理方式：单张图片
     */
    @Override
    public int getTenantHomeBjImgId() {
        return R.mipmap.home_background;
    }

    /**
     * The login screen reuses the same background resource as the home screen.
     */
    @Override
    public int getTenantLoginBjImgId() {
        return R.mipmap.home_background;
    }

    /**
     * 通知的别名
     */
    @Override
    public String getNoticeAlias() {
        return "通知";
    }

    /**
     * 分享弹窗的title
     */
    @Override
    public String getShareDialogTitle() {
        return getTenantName();
    }

    /**
     * 分享弹窗的内容
     */
    @Override
    public String getShareDialogContent() {
        return WisdomApplication.getInstance().getString(R.string.share_activity_wechatmoments_shnu_content);
    }

    /**
     * 首页选项
     */
    @Override
    public List<IHomeItemMenu> getHomeItemMenuList() {
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        List<IHomeItemMenu> list = new ArrayList<IHomeItemMenu>();
        User user = UserManager.getInstance().getCurrentUser();
        // Only the dynamic role type is checked here, not user.getRoleTypes(). A null user, for
        // example before login, gets the four non-teacher items.
        if (null != user && user.getDynamicRoleType() == RoleTypeEnum.Teacher.getValue()) {//角色是老师的话
            list.add(HomeItemItemMenu4Enum.AllCourse);
            list.add(HomeItemItemMenu4Enum.MakeCourse);
            list.add(HomeItemItemMenu4Enum.Scan);
        } else {
            list.add(HomeItemItemMenu1Enum.OnLineStudy);
            list.add(HomeItemItemMenu1Enum.CourseInteraction);
            list.add(HomeItemItemMenu1Enum.PerfectEducation);
            list.add(HomeItemItemMenu1Enum.StudyReport);
        }
        return list;

    }

    /**
     * 新手欢迎界面选项功能
     */
    @Override
    public List<IHomeItemMenu> getWelcomeNewStuItemMenuList() {
        // Same teacher test and teacher items as getHomeItemMenuList; for everyone else,
        // WelcomeNewStu is placed first and StudyReport is left out, which still gives four items.
        List<IHomeItemMenu> list = new ArrayList<IHomeItemMenu>();
        User user = UserManager.getInstance().getCurrentUser();
        if (null != user && user.getDynamicRoleType() == RoleTypeEnum.Teacher.getValue()) {//角色是老师的话
            list.add(HomeItemItemMenu4Enum.AllCourse);
            list.add(HomeItemItemMenu4Enum.MakeCourse);
            list.add(HomeItemItemMenu4Enum.Scan);
        } else {
            list.add(HomeItemItemMenu1Enum.WelcomeNewStu);
            list.add(HomeItemItemMenu1Enum.OnLineStudy);
            list.add(HomeItemItemMenu1Enum.CourseInteraction);
            list.add(HomeItemItemMenu1Enum.PerfectEducation);
        }
        return list;

    }

    /**
     * 用户修改登陆密码时的用户名密码组合提示的默认提示语
     */
    @Override
    public int getUsernamePasswordTip() {
        return R.string.login_sxxyzhxy_username_password_tip;
    }

    /**
     * 登陆页的登陆按钮背景
     */
    @Override
    public int getTenantLoginBtnBdId() {
        return R.drawable.login_login_btn_bg;
    }

    /**
     * 登陆页的文字颜色
     */
    @Override
    public int getTenantLoginTextColorId() {
        return R.color.blue_568ABA;
    }

    /**
     * 机构别名（组织机构）
     */
    @Override
    public String getOrgAlias() {
        return WisdomApplication.getInstance().getString(R.string.org_alias_organization);
    }

    /**
     * 机构别名（学习中心）
     */
    @Override
    public String getStudyInfoOrgAlias() {
        return WisdomApplication.getInstance().getString(R.string.org_alias_learning_center);
    }

    /**
     * 底部首页菜单个数
     */
    @Override
    public int getTenantHomeMenuCount() {
        // Delegates to getDefaultTenantHomeMenuCount, so both methods report 4 unless one of them
        // is overridden.
        return getDefaultTenantHomeMenuCount();
    }

    /**
     * 获取默认租户首页菜单个数
     */
    @Override
    public int getDefaultTenantHomeMenuCount() {
        return 4;
    }

    /**
     * 是否开启校园活动
     */
    @Override
    public boolean isAcademyActivity() {
        return true;
    }

    /**
     * 是否开启“是否注册”活动理由提示功能
     */
    @Override
    public boolean showActivityRegisterReason() {
        return true;
    }

    /**
     * 是否显示签到活动提示确认框
     */
    @Override
    public boolean showCheckinNoticeConfirm() {
        return true;
    }

    /**
     * 获取首页fragment
     */
    @Override
    public BaseFragment getHomeFragment() {
        // Re-evaluated and newly constructed on each call. Example: an admin whose dynamic role is
        // Admin and whose tenantRealCode is "cqytxy" gets AdminHomeFragment. The same admin with
        // tenantRealCode null gets DefaultAdminHomeFragment. A user whose role set includes
        // teacher but whose dynamic role is not Teacher gets DefaultHomeFragment.
        User user = UserManager.getInstance().getCurrentUser();
        // Both tests must pass: the role set must contain teacher and the currently active role
        // must be Teacher. If a user holds both roles, the teacher branch is checked first.
        if (null != user && FreshmanRoleTypeEnum.isTeacher(user.getRoleTypes()) && user.getDynamicRoleType() == RoleTypeEnum.Teacher.getValue()) {
            return new DefaultTeacherHomeFragment();
        } else if (null != user && FreshmanRoleTypeEnum.isAdmin(user.getRoleTypes()) && user.getDynamicRoleType() == RoleTypeEnum.Admin.getValue()) {
            //指定租户使用单独的管理员首页
            if (StringUtil.isNotEmpty(tenantRealCode) && tenantRealCode.equals("cqytxy")) {
                return new AdminHomeFragment();
            } else {
                return new DefaultAdminHomeFragment();
            }
        }
        return new DefaultHomeFragment();
    }

    @Override
    public Class<? extends Fragment> getHomeFragmentClass() {
        // Uses the same conditions as getHomeFragment and returns the class instead of an
        // instance; the two methods must be edited together so that the class always matches the
        // instance.
        User user = UserManager.getInstance().getCurrentUser();
        if (null != user && FreshmanRoleTypeEnum.isTeacher(user.getRoleTypes()) && user.getDynamicRoleType() == RoleTypeEnum.Teacher.getValue()) {
            return DefaultTeacherHomeFragment.class;
        } else if (null != user && FreshmanRoleTypeEnum.isAdmin(user.getRoleTypes()) && user.getDynamicRoleType() == RoleTypeEnum.Admin.getValue()) {
            //指定租户使用单独的管理员首页
            if (StringUtil.isNotEmpty(tenantRealCode) && tenantRealCode.equals("cqytxy")) {
                return AdminHomeFragment.class;
            } else {
                return DefaultAdminHomeFragment.class;
            }
        }
        return DefaultHomeFragment.class;
    }

    /**
     * 获取我的fragment
     */
    @Override
    public Class<? extends Fragment> getMyFragmentClass() {
        // The admin branch also returns DefaultTeacherMyFragment, and unlike the home-screen
        // methods it ignores tenantRealCode.
        User user = UserManager.getInstance().getCurrentUser();
        if (null != user && FreshmanRoleTypeEnum.isTeacher(user.getRoleTypes()) && user.getDynamicRoleType() == RoleTypeEnum.Teacher.getValue()) {
            return DefaultTeacherMyFragment.class;
        } else if (null != user && FreshmanRoleTypeEnum.isAdmin(user.getRoleTypes()) && user.getDynamicRoleType() == RoleTypeEnum.Admin.getValue()) {
            return DefaultTeacherMyFragment.class;
        }
        return DefaultMyFragment.class;
    }

    @Override
    public BaseUrl getCurrentHttpRoot() {
        // All HTTP base addresses for this tenant come from the CommonUrl singleton.
        return CommonUrl.getInstance();
    }

    /**
     * 推送appkey，测试环境与正式环境不同
     */
    @Override
    public String getPushApiKey() {
        // Calling equals on the TEST code keeps this from throwing when getCurrentEnvironmentCode
        // returns null; null and any non-TEST code both select the production key.
        if (EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())) {
            return TEST_PUSH_APPKEY;
        }
        return ZS_PUSH_APPKEY;
    }

    @Override
    public String getEasemobAppkey() {
        // No environment check here, so the test and production builds use the same key.
        return ZS_EASEMOB_APPKEY;
    }

    @Override
    public String getUMAppKey() {
        return ZS_UMENG_APPKEY;
    }

    /**
     * 判断当前是否显示在线学习模块
     */
    @Override
    public boolean showOnLineStudy() {
        return true;
    }

    /**
     * 判断是否展示课表查询页面
     */
    @Override
    public boolean showCurrentCourse() {
        return true;
    }

    /**
     * 判断是否展示课程活动讨论页面
     */
    @Override
    public boolean showDiscussionTab() {
        // The discussion tab is hidden for this tenant, while most neighbouring view switches
        // return true.
        return false;
    }

    @Override
    public boolean showDataBase() {
        return true;
    }

    /**
     * 判断是否展示可能认识的人页面
     */
    @Override
    public boolean showReocmmendFriend() {
        return true;
    }

    @Override
    public boolean showInformationCacheHistory() {
        return true;
    }

    /**
     * The recruit layout is switched off for this tenant.
     */
    @Override
    public boolean showRecruitLayout() {
        return false;
    }

    /**
     * 判断是否展示教师评教
     */
    @Override
    public boolean showEvaluateTeaching() {
        return true;
    }

    @Override
    public boolean showTenantName() {
        return true;
    }

    @Override
    public boolean showActivity() {
        return true;
    }

    /**
     * 登陆页用户名图标
     * 处理方式：单张图片
     */
    @Override
    public int getTenantLoginUserNameImgId() {
        // Single-image resource, in the same way as the other login and splash image getters
        // below.
        return R.mipmap.common_login_username_icon;
    }

    @Override
    public int getTenantLoginPasswordImgId() {
        return R.mipmap.common_login_password_icon;
    }

    @Override
    public int getTenantSplashLogoImgId() {
        return R.mipmap.common_splash_logo;
    }

    @Override
    public int getTenantLoginLogoImgId() {
        return R.mipmap.common_login_logo;
    }

    /**
     * The About screen in settings reuses the login logo resource.
     */
    @Override
    public int getTenantSettingAboutLogo() {
        return R.mipmap.common_login_logo;
    }


    /**
     * Shared content uses the splash logo as its image.
     */
    @Override
    public int getTenantShareLogoImgId() {
        return R.mipmap.common_splash_logo;
    }

    /**
     * Repeats the tenant name as a separate literal instead of calling getTenantName, so changing
     * one does not change the other.
     */
    @Override
    public String getTenantSplashTitleName() {
        return "悠学派";
    }

    /**
     * The home logo is hidden, so getTenantHomeLogoImgId has no visible effect while this returns
     * false.
     */
    @Override
    public boolean showTenantHomeLogo() {
        return false;
    }

    @Override
    public boolean showWorkTab() {
        return true;
    }

    /**
     * 微信分享appid
     * 处理方式：单行文本
     */
    @Override
    public String getUmengShareWeixinAppId() {
        // Fixed app id and key pair handed to the share setup; the key method below returns its
        // partner value.
        return "YOUR_WEIXIN_APP_ID";
    }

    @Override
    public String getUmengShareWeixinAppKey() {
        return "YOUR_WEIXIN_APP_SECRET";
    }

    /**
     * QQ分享appid
     * 处理方式：单行文本
     */
    @Override
    public String getUmengShareQQZoneAppId() {
        // Fixed QQ zone id; getUmengShareQQZoneAppKey below supplies the matching key.
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getUmengShareQQZoneAppKey() {
        return "YOUR_QQ_APP_KEY";
    }

    /**
     * Separate from getLoginUserNameHint; this resource asks for a phone number.
     */
    @Override
    public int getUserNameHintTxtId() {
        return R.string.please_enter_the_phone_number;
    }

    /**
     * Enables the hint whose text comes from getUsernamePasswordTip.
     */
    @Override
    public boolean showUsernamePasswordTip() {
        return true;
    }

    @Override
    public boolean showHomeworkTab() {
        return false;
    }

    /**
     * 是否上报观看时长
     */
    @Override
    public boolean standardFirstVersionUploadWatchTime() {
        // This flag and the three record and upload flags that follow all return false, so no
        // watch time or course record is reported through any of these paths.
        return false;
    }

    /**
     * 标准第一版上传观看记录
     */
    @Override
    public boolean standardFirstVersionCourseRecord() {
        return false;
    }

    /**
     * 是否上报观看时长
     */
    @Override
    public boolean standardVersionUploadWatchTime() {
        return false;
    }


    /**
     * 标准版上传观看记录
     */
    @Override
    public boolean standardVersionCourseRecord() {
        return false;
    }

    /**
     * 是否通过视频记录课程
     */
    @Override
    public boolean courseRecordByVideo() {
        // With this false, courses are not recorded by video for this tenant.
        return false;
    }

    /**
     * 是否开启确认个人信息页面
     */
    @Override
    public boolean openConfirmInfo() {
        // The confirm-personal-info page is disabled.
        return false;
    }

    /**
     * 获取toast图片id
     */
    @Override
    public int getToastImageId() {
        // Image shown in study toasts.
        return R.mipmap.study_toast;
    }

    /**
     * 是否展示“扫一扫”入口
     */
    @Override
    public boolean showScan() {
        // The scan entry is hidden by this flag, even though the teacher home menu lists a Scan
        // item; the two settings are independent.
        return false;
    }

    @Override
    public boolean showSettingPassword() {
        return true;
    }

    /**
     * 是否展示宏信号
     */
    @Override
    public boolean showHongXinNumber() {
        // This number stays hidden for this tenant.
        return false;
    }
}
