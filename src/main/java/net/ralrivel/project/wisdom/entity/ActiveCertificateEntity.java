/*
 * Describes one certificate award level of an activity and how many students receive it, as a
 * plain value holder.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动证书奖项
 */
public class ActiveCertificateEntity {
    /**
     * 证书等级编码
     */
    private String certificateLevelCode;
    /**
     * 证书等级名称
     */
    private String certificateLevelName;
    /**
     * 获奖人数
     */
    private int studentNum;

    public String getCertificateLevelCode() {
        return certificateLevelCode;
    }

    public void setCertificateLevelCode(String certificateLevelCode) {
        this.certificateLevelCode = certificateLevelCode;
    }

    public String getCertificateLevelName() {
        return certificateLevelName;
    }

    public void setCertificateLevelName(String certificateLevelName) {
        this.certificateLevelName = certificateLevelName;
    }

    /**
     * studentNum is an int that defaults to 0, so a count that was never set reads as zero winners
     * rather than unknown.
     */
    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }
}
