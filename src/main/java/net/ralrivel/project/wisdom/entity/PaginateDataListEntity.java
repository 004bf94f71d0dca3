/*
 * Adds one int taskState to the inherited activity row fields. It reads 0 until set and is not
 * range-checked.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 我的活动/我发起的活动列表行
 */
public class PaginateDataListEntity extends ExtraActivityTaskEntity {
    /**
     * 任务状态（MineActivityStateEnum）
     */
    private int taskState;

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }
}
