/*
 * Describes one school tenant: its code, its name and three base URLs for the app interface,
 * uploads and sharing. It implements Serializable and holds only String fields, so an instance
 * goes whole through standard Java serialization.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * 学校（租户）
 */
public class LoginTenantEntity implements Serializable {
    /**
     * 租户编码
     */
    private String code;
    /**
     * 学校名称
     */
    private String name;
    /**
     * 应用接口根地址
     */
    private String appUrl;
    /**
     * 上传根地址
     */
    private String appUploadUrl;
    /**
     * 分享根地址
     */
    private String appUmengShareUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * appUrl is returned as stored. Nothing here adds a trailing slash or checks the scheme before
     * it is used as a base address.
     */
    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppUploadUrl() {
        return appUploadUrl;
    }

    public void setAppUploadUrl(String appUploadUrl) {
        this.appUploadUrl = appUploadUrl;
    }

    public String getAppUmengShareUrl() {
        return appUmengShareUrl;
    }

    public void setAppUmengShareUrl(String appUmengShareUrl) {
        this.appUmengShareUrl = appUmengShareUrl;
    }
}
