/*
 * Describes one organization within an organization level. It holds the organization's own id and
 * name plus the code and name of the level it belongs to, so each item carries its parent level
 * with it.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 组织层级下的一个组织
 */
public class ActivityOrgLevelResultEntity {
    /**
     * 组织id
     */
    private String id;
    /**
     * 组织名称
     */
    private String name;
    /**
     * 所属组织层级编码
     */
    private String activityOrgLevelCode;
    /**
     * 所属组织层级名称
     */
    private String activityOrgLevelName;

    /**
     * This explicit no-argument constructor only calls super, so all four string fields stay null
     * until their setters run.
     */
    public ActivityOrgLevelResultEntity() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityOrgLevelCode() {
        return activityOrgLevelCode;
    }

    public void setActivityOrgLevelCode(String activityOrgLevelCode) {
        this.activityOrgLevelCode = activityOrgLevelCode;
    }

    public String getActivityOrgLevelName() {
        return activityOrgLevelName;
    }

    public void setActivityOrgLevelName(String activityOrgLevelName) {
        this.activityOrgLevelName = activityOrgLevelName;
    }
}
