/*
 * Wraps one page of the activity list as a list of task results. It holds no page number or total
 * count itself, and the list is null until set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动列表分页数据
 */
public class ActiveListPaginateDataEntity {
    /**
     * 任务列表
     */
    private List<ActiveListExtraTaskResultEntity> extraActivityTaskResult;

    public List<ActiveListExtraTaskResultEntity> getExtraActivityTaskResult() {
        return extraActivityTaskResult;
    }

    public void setExtraActivityTaskResult(List<ActiveListExtraTaskResultEntity> extraActivityTaskResult) {
        this.extraActivityTaskResult = extraActivityTaskResult;
    }
}
