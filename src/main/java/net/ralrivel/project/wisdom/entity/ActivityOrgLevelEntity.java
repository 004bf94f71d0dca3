/*
 * Wraps the organizations found under one organization level as a list of
 * ActivityOrgLevelResultEntity items on top of CommonEntity. The list stays null until it is set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 某一组织层级下的组织
 */
public class ActivityOrgLevelEntity extends CommonEntity {
    /**
     * 组织列表
     */
    private List<ActivityOrgLevelResultEntity> activityOrgResultList;

    public List<ActivityOrgLevelResultEntity> getActivityOrgResultList() {
        return activityOrgResultList;
    }

    public void setActivityOrgResultList(List<ActivityOrgLevelResultEntity> activityOrgResultList) {
        this.activityOrgResultList = activityOrgResultList;
    }
}
