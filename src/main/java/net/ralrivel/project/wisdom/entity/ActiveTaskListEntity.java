/*
 * Carries one page of the activity task list response on top of CommonEntity: the position where
 * the next page starts, the total page count and the page data object.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 活动任务列表（wisdom.extra.activity.taskList）
 */
public class ActiveTaskListEntity extends CommonEntity {
    /**
     * 下一页起始位置，0表示没有更多
     */
    private int startNum;
    /**
     * 总页数
     */
    private int totalPages;
    /**
     * 分页数据
     */
    private ActiveListPaginateDataEntity paginateData;

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Returns null if the setter was never called, since the field has no default object.
     */
    public ActiveListPaginateDataEntity getPaginateData() {
        return paginateData;
    }

    public void setPaginateData(ActiveListPaginateDataEntity paginateData) {
        this.paginateData = paginateData;
    }
}
