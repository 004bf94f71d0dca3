/*
 * One task in the activity list. It inherits from ActivityTaskEntity typed with
 * InterestVOResultListEntity and adds a raw taskState code that is not checked.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动列表中的一个任务
 */
public class ActiveListExtraTaskResultEntity extends ActivityTaskEntity<InterestVOResultListEntity> {
    /**
     * 任务状态（ActivityStateEnum）
     */
    private int taskState;

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }
}
