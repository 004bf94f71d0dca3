/*
 * Resolves server addresses from the current tenant's BaseUrl on every call, so updates show at
 * once. The app root, upload root and share root come straight from that BaseUrl. Each upload
 * address is the upload root followed by a fixed relative path. The update methods write into the
 * same BaseUrl and do nothing when there is no tenant.
 */
package net.ralrivel.project.wisdom.global;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenanturl.BaseUrl;

/**
 * 当前使用的服务器地址。地址保存在当前租户的 BaseUrl 中：登录时由所选学校写入，刷新接口地址后由 update* 改写，
 * 每次读取都取最新值。
 */
public class HttpRootUrlManager {

    /* 上传路径（相对上传根路径） */
    private static final String EXTRA_ACTIVITY_UPLOAD_IMAGE_PATH = "image/extraActivity/uploadImage.do";
    /**
     * Appended directly to the upload root, which ends with "/": root "X/" gives
     * "X/video/extraActivity/uploadVideo.do".
     */
    private static final String EXTRA_ACTIVITY_UPLOAD_VIDEO_PATH = "video/extraActivity/uploadVideo.do";
    private static final String LAUNCH_ACTIVE_UPLOAD_IMAGE_PATH = "image/launchActive/uploadImage.do";

    private static HttpRootUrlManager instance;

    private HttpRootUrlManager() {
    }

    public static synchronized HttpRootUrlManager getInstance() {
        if (instance == null) {
            instance = new HttpRootUrlManager();
        }
        return instance;
    }

    /**
     * A missing tenant yields null, and every root getter passes that null through.
     */
    private BaseUrl getCurrentHttpRoot() {
        Tenant tenant = TenantManager.getInstance().getCurrentTenant();
        return tenant == null ? null : tenant.getCurrentHttpRoot();
    }

    /**
     * app 获取数据根路径（形如 X/router?），未选择学校时为 null
     */
    public String getCurrentAppRootHttpUrl() {
        BaseUrl root = getCurrentHttpRoot();
        return root == null ? null : root.getAppRootHttpUrl();
    }

    /**
     * 上传文件根路径（以 "/" 结尾）
     */
    public String getCurrentUploadHttpUrl() {
        BaseUrl root = getCurrentHttpRoot();
        return root == null ? null : root.getUploadHttpUrl();
    }

    /**
     * 第二课堂现场图片上传地址
     */
    public String getCurrentExtraActivityUploadHttp() {
        return getCurrentUploadHttpUrl() + EXTRA_ACTIVITY_UPLOAD_IMAGE_PATH;
    }

    /**
     * 第二课堂现场视频上传地址
     */
    public String getCurrentExtraActivityUploadVideoHttp() {
        return getCurrentUploadHttpUrl() + EXTRA_ACTIVITY_UPLOAD_VIDEO_PATH;
    }

    /**
     * 发起活动封面图片上传地址
     */
    public String getLaunchActiveHttp() {
        return getCurrentUploadHttpUrl() + LAUNCH_ACTIVE_UPLOAD_IMAGE_PATH;
    }

    /**
     * 第二课堂活动分享页根路径（以 "?" 或 "&" 结尾）
     */
    public String getCurrentSecondClassroomUmengShareHttp() {
        BaseUrl root = getCurrentHttpRoot();
        return root == null ? null : root.getUmengShareHttpUrl();
    }

    /**
     * 刷新接口地址的请求地址
     */
    public String getInterfaceAddressAppRootHttp() {
        // Read from a string resource rather than the tenant, so it is available before a school
        // is chosen.
        return WisdomApplication.getInstance().getString(R.string.setting_interface_address_url);
    }

    /**
     * Writes into the tenant's own BaseUrl, so every later getter call returns the new value.
     */
    public void updateAppRootHttp(String providerUrl) {
        BaseUrl root = getCurrentHttpRoot();
        if (root != null) {
            root.setAppRootHttpUrl(providerUrl);
        }
    }

    public void updateUploadHttp(String fileUrl) {
        BaseUrl root = getCurrentHttpRoot();
        if (root != null) {
            root.setUploadHttpUrl(fileUrl);
        }
    }
}
