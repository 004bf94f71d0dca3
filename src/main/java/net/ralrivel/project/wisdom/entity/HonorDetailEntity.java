/*
 * Carries the detail of one honor certificate on top of CommonEntity. It holds the certificate's
 * name, award time, level name, credit score and image URL, together with the name and the start
 * and end times of the activity it came from. Every time value is a plain string.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 荣誉证书详情
 */
public class HonorDetailEntity extends CommonEntity {
    /**
     * 证书名称
     */
    private String certificateName;
    /**
     * 获奖时间
     */
    private String cetificateDate;
    /**
     * 活动名称
     */
    private String activityName;
    /**
     * 活动开始时间
     */
    private String startTime;
    /**
     * 活动结束时间
     */
    private String endTime;
    /**
     * 证书等级名称
     */
    private String certificateLevelName;
    /**
     * 学分
     */
    private double score;
    /**
     * 证书图片地址
     */
    private String certificateUrl;

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    /**
     * The getter and setter use the spelling cetificateDate, matching the field, so any code that
     * calls them must use that exact name.
     */
    public String getCetificateDate() {
        return cetificateDate;
    }

    public void setCetificateDate(String cetificateDate) {
        this.cetificateDate = cetificateDate;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCertificateLevelName() {
        return certificateLevelName;
    }

    public void setCertificateLevelName(String certificateLevelName) {
        this.certificateLevelName = certificateLevelName;
    }

    /**
     * The credit is a double, so a fractional credit such as 0.5 is kept exactly as it was set.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Returns the certificate image URL as stored, or null if it was never set.
     */
    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }
}
