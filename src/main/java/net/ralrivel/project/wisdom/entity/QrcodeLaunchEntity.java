/*
 * Extends CommonEntity with the result of starting a QR-code sign-in: the rollcall id and the
 * address of the QR image, both null until set.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 二维码签到
 */
public class QrcodeLaunchEntity extends CommonEntity {
    /**
     * 签到id
     */
    private String rollcallId;
    /**
     * 二维码图片地址
     */
    private String pathUrl;

    public String getRollcallId() {
        return rollcallId;
    }

    public void setRollcallId(String rollcallId) {
        this.rollcallId = rollcallId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }
}
