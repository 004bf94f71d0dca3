/*
 * Holds one task's score under an activity in the growth record: task id and name, role, credit
 * earned and when it was earned. Every field starts as null or 0 and is filled through setters.
 * Score is a double, so fractional credits keep their value, and createTime stays the text it was
 * given.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 成长记录中一个活动下的任务得分
 */
public class TranscriptChildEntity {
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 学分
     */
    private double score;
    /**
     * 获得时间
     */
    private String createTime;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
