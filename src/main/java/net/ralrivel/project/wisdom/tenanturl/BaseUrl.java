/*
 * Holds a tenant's three server roots and derives two more URLs from them: the files root and the
 * homework upload URL. Each derived getter returns null until its source root is set.
 */
package net.ralrivel.project.wisdom.tenanturl;

/**
 * 租户的服务器根地址。登录选择学校后由学校信息填入，刷新接口地址后也会被更新。
 */
public abstract class BaseUrl {

    /**
     * app 获取数据根路径（形如 X/router?）
     */
    private String appRootHttpUrl;
    /**
     * 上传文件根路径（以 "/" 结尾）
     */
    private String uploadHttpUrl;
    /**
     * 分享页根路径（以 "?" 或 "&" 结尾）
     */
    private String umengShareHttpUrl;

    public String getAppRootHttpUrl() {
        return appRootHttpUrl;
    }

    public void setAppRootHttpUrl(String appRootHttpUrl) {
        this.appRootHttpUrl = appRootHttpUrl;
    }

    /**
     * 获取文件根路径：与 app 根路径同一服务器下的 files/
     */
    public String getSfsRootHttpUrl() {
        if (appRootHttpUrl == null) {
            return null;
        }
        // Example: "X/router?" becomes "X/files/"; both replace calls remove every occurrence of
        // their text.
        return appRootHttpUrl.replace("router", "").replace("?", "") + "files/";
    }

    public String getUploadHttpUrl() {
        return uploadHttpUrl;
    }

    public void setUploadHttpUrl(String uploadHttpUrl) {
        this.uploadHttpUrl = uploadHttpUrl;
    }

    /**
     * 命题作业上传文件路径
     */
    public String getHomeworkUploadHttpUrl() {
        if (uploadHttpUrl == null) {
            return null;
        }
        // Relies on uploadHttpUrl ending in "/", e.g. "X/upload/" gives
        // "X/upload/homework/uploadFile.do".
        return uploadHttpUrl + "homework/uploadFile.do";
    }

    public String getUmengShareHttpUrl() {
        return umengShareHttpUrl;
    }

    public void setUmengShareHttpUrl(String umengShareHttpUrl) {
        this.umengShareHttpUrl = umengShareHttpUrl;
    }
}
