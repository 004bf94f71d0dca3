/*
 * Extends CommonEntity with the refreshed state of one task: its id, a FinishAuditStateEnum code
 * and the number of people signed up. taskId identifies which task the state belongs to, and the
 * two ints are returned exactly as set.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 单个任务的最新状态（wisdom.extra.activity.taskSingle）
 */
public class SingleTaskEntity extends CommonEntity {
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 任务状态（FinishAuditStateEnum）
     */
    private int finishAuditState;
    /**
     * 报名人数
     */
    private int studentNum;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getFinishAuditState() {
        return finishAuditState;
    }

    public void setFinishAuditState(int finishAuditState) {
        this.finishAuditState = finishAuditState;
    }

    /**
     * studentNum reads 0 both when nobody has signed up and when the value was never set.
     */
    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }
}
