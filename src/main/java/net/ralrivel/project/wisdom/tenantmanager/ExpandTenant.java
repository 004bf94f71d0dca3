/*
 * Declares the per-tenant settings the app reads: display strings and resource ids, boolean
 * switches that show or hide screens and features, the HTTP root, home menus and fragments, login
 * hint texts and share keys.
 */
package net.ralrivel.project.wisdom.tenantmanager;

import android.support.v4.app.Fragment;

import java.util.List;

import net.ralrivel.project.wisdom.base.BaseFragment;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.tenanturl.BaseUrl;

public interface ExpandTenant {
    String getTenantSplashTitleName();
    String getTenantHomeTitleName();
    String getOrgAlias();
    int getToastImageId();
    /**
     * Each boolean method is a switch that a tenant answers with true or false, and the interface
     * sets no defaults.
     */
    boolean showWorkTab();
    boolean showHomeworkTab();
    boolean showDiscussionTab();
    boolean showEvaluateTeaching();
    boolean showDataBase();
    boolean showRecruitLayout();
    boolean showOnLineStudy();
    boolean showTenantName();
    boolean showScan();
    boolean showRegisterBtn();
    boolean showHongXinNumber();
    boolean showTenantHomeLogo();
    boolean isAcademyActivity();
    boolean showCurrentCourse();
    /**
     * The HTTP root supplies the server URL roots that TenantConfigManager prints.
     */
    BaseUrl getCurrentHttpRoot();
    String getMainHeaderTitle();
    String getMainOrgName();
    int getTenantHomeMenuCount();
    int getDefaultTenantHomeMenuCount();
    /**
     * Home menu items come back as IHomeItemMenu lists, and screens come back either as fragment
     * instances or as fragment classes.
     */
    List<IHomeItemMenu> getHomeItemMenuList();
    BaseFragment getHomeFragment();
    Class<? extends Fragment> getHomeFragmentClass();
    int getTenantSettingAboutLogo();
    int getUserNameHintTxtId();
    int getLoginUserNameHint();
    int getLoginPasswordHint();
    boolean showUsernamePasswordTip();
    int getUsernamePasswordTip();
    String getLoginHelpUserNameTip();
    String getLoginHelpPasswordTip1();
    String getLoginHelpPasswordTip2();
    String getShareDialogTitle();
    String getShareDialogContent();
    /**
     * Share platform app ids and keys are plain strings that each tenant supplies.
     */
    String getUmengShareWeixinAppId();
    String getUmengShareWeixinAppKey();
    String getUmengShareQQZoneAppId();
    String getUmengShareQQZoneAppKey();
    boolean showInformationCacheHistory();
    boolean showActivityRegisterReason();
    String getNoticeAlias();
    String getPushApiKey();
    Class<? extends Fragment> getMyFragmentClass();
    String getStudyInfoOrgAlias();
    List<IHomeItemMenu> getWelcomeNewStuItemMenuList();
    boolean showSettingPassword();
    boolean openConfirmInfo();
    boolean showActivity();
    boolean showReocmmendFriend();
    boolean showCheckinNoticeConfirm();

    /**
     * These switches control how watch time and course records are uploaded, with separate flags
     * for the standard variants and for recording by video.
     */
    boolean standardVersionUploadWatchTime();
    boolean standardFirstVersionUploadWatchTime();
    boolean standardVersionCourseRecord();
    boolean standardFirstVersionCourseRecord();
    boolean courseRecordByVideo();
}
