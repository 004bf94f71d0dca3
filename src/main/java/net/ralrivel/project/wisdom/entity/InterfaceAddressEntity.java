/*
 * Keeps two base URL strings, one for the app interface and one for uploads, exactly as set. No
 * joining, trimming or validation happens here, and both start null.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 当前接口地址
 */
public class InterfaceAddressEntity {
    /**
     * 应用接口根地址
     */
    private String providerUrl;
    /**
     * 上传根地址
     */
    private String fileUrl;

    public String getProviderUrl() {
        return providerUrl;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
