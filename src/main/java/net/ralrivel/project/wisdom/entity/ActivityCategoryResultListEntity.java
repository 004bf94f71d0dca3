/*
 * Holds one activity category as a code, a name and a checked flag on top of CommonEntity. It is
 * built in one step through its three-argument constructor and can then be changed through
 * setters, and it holds a single category rather than a collection.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 活动类别集合
 */
public class ActivityCategoryResultListEntity extends CommonEntity {
    /**
     * 活动类别编码
     */
    private String activityCategoryCode;
    /**
     * 活动类别名称
     */
    private String activityCategoryName;
    /**
     * 是否选中
     */
    private boolean checked;

    /**
     * Sets all three fields at once. Because no no-argument constructor is declared, every
     * instance must be created with an explicit checked value.
     */
    public ActivityCategoryResultListEntity(String activityCategoryCode, String activityCategoryName, boolean checked) {
        super();
        this.activityCategoryCode = activityCategoryCode;
        this.activityCategoryName = activityCategoryName;
        this.checked = checked;
    }

    public String getActivityCategoryCode() {
        return activityCategoryCode;
    }

    public void setActivityCategoryCode(String activityCategoryCode) {
        this.activityCategoryCode = activityCategoryCode;
    }

    public String getActivityCategoryName() {
        return activityCategoryName;
    }

    public void setActivityCategoryName(String activityCategoryName) {
        this.activityCategoryName = activityCategoryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
