/*
 * Represents one activity category as a code and a display name, plus a mutable checked flag, so a
 * list of categories can also record which of them are selected.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动类别
 */
public class ActivityCategoryEntity {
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

    /**
     * The flag starts false, the Java default for boolean, until this setter is called.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
