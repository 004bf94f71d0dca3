/*
 * Holds one restricted sign-up scope for an activity as four display names, running from college
 * through grade and specialty down to class. Each field is a plain string, and no ids are kept.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动指定报名范围
 */
public class ActivityScopeEntity {
    /**
     * 学院
     */
    private String orgName;
    /**
     * 年级
     */
    private String batchName;
    /**
     * 专业
     */
    private String specialtyName;
    /**
     * 班级
     */
    private String klassName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    /**
     * Each of the four names is null until its setter runs, so code that shows them should allow
     * for missing levels.
     */
    public String getKlassName() {
        return klassName;
    }

    public void setKlassName(String klassName) {
        this.klassName = klassName;
    }
}
