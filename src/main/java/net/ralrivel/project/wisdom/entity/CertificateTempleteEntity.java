/*
 * Identifies one certificate template by its id and display name. These are two plain strings set
 * and read through accessors, and the class has no other behavior.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 证书模板
 */
public class CertificateTempleteEntity {
    /**
     * 模板id
     */
    private String templeteId;
    /**
     * 模板名称
     */
    private String templeteName;

    public String getTempleteId() {
        return templeteId;
    }

    public void setTempleteId(String templeteId) {
        this.templeteId = templeteId;
    }

    public String getTempleteName() {
        return templeteName;
    }

    public void setTempleteName(String templeteName) {
        this.templeteName = templeteName;
    }
}
