/*
 * Wraps the activity category list response, adding a list of ActivityCategoryEntity items to the
 * CommonEntity fields. The list is null until setActivityCategoryList is called.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 活动类别列表（wisdom.extra.activity.categoryList）
 */
public class ActivityCategoryListEntity extends CommonEntity {
    /**
     * 活动类别
     */
    private List<ActivityCategoryEntity> activityCategoryList;

    public List<ActivityCategoryEntity> getActivityCategoryList() {
        return activityCategoryList;
    }

    public void setActivityCategoryList(List<ActivityCategoryEntity> activityCategoryList) {
        this.activityCategoryList = activityCategoryList;
    }
}
