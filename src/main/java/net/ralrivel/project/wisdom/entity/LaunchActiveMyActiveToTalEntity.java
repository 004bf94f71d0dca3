/*
 * Extends CommonEntity with one page of activities the user launched and the total page count.
 * Each row is a PaginateDataListEntity, so it carries a taskState besides the shared activity
 * fields.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 我发起的活动（wisdom.extra.activity.operationListPaging）
 */
public class LaunchActiveMyActiveToTalEntity extends CommonEntity {
    /**
     * 活动
     */
    private List<PaginateDataListEntity> activityList;
    /**
     * 总页数
     */
    private int totalPageCount;

    /**
     * activityList is null, not empty, until set, so code that iterates it needs a null check.
     */
    public List<PaginateDataListEntity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<PaginateDataListEntity> activityList) {
        this.activityList = activityList;
    }

    /**
     * totalPageCount reads 0 until set, which looks the same as a result with no pages.
     */
    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
}
