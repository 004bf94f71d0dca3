/*
 * Carries the task part of an activity submission: the ids, the title, four time strings and an
 * audit flag, all set and read back with no logic between. The upload is built from the field
 * names, so renaming a field would change the uploaded taskJson key.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 发起活动提交的任务信息（按字段名转成 taskJson 上传）
 */
public class InitiateActiveUploadEntity {
    /**
     * 活动id
     */
    private String activityId;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 活动标题
     */
    private String name;
    /**
     * 活动开始时间 yyyy-MM-dd HH:mm
     */
    private String vStartTime;
    /**
     * 活动结束时间 yyyy-MM-dd HH:mm
     */
    private String vEndTime;
    /**
     * 报名开始时间 yyyy-MM-dd HH:mm
     */
    private String vApplyStartTime;
    /**
     * 报名结束时间 yyyy-MM-dd HH:mm
     */
    private String vApplyEndTime;
    /**
     * 报名是否需要审核 1需要 2不需要
     */
    private int studentNeedAudit;

    /**
     * A new instance has null strings and studentNeedAudit 0, which matches neither documented
     * value, 1 or 2, until setStudentNeedAudit runs.
     */
    public InitiateActiveUploadEntity() {
        super();
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors keep the lower-case v after get and set, as in getvStartTime, following the
     * field names. The four time strings are stored exactly as passed and are not parsed against
     * the yyyy-MM-dd HH:mm pattern.
     */
    public String getvStartTime() {
        return vStartTime;
    }

    public void setvStartTime(String vStartTime) {
        this.vStartTime = vStartTime;
    }

    public String getvEndTime() {
        return vEndTime;
    }

    public void setvEndTime(String vEndTime) {
        this.vEndTime = vEndTime;
    }

    public String getvApplyStartTime() {
        return vApplyStartTime;
    }

    public void setvApplyStartTime(String vApplyStartTime) {
        this.vApplyStartTime = vApplyStartTime;
    }

    public String getvApplyEndTime() {
        return vApplyEndTime;
    }

    public void setvApplyEndTime(String vApplyEndTime) {
        this.vApplyEndTime = vApplyEndTime;
    }

    public int getStudentNeedAudit() {
        return studentNeedAudit;
    }

    /**
     * Stores any int without a check. Only 1 and 2 carry a documented meaning.
     */
    public void setStudentNeedAudit(int studentNeedAudit) {
        this.studentNeedAudit = studentNeedAudit;
    }
}
