/*
 * Holds one evaluation answer to submit: the rule and rule item it rates, the number of stars
 * given, and the activity, task and user it concerns. Because the object is turned into JSON by
 * field name, renaming any field changes the keys that are sent.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 评价提交项（按字段名转成 JSON 上传）
 */
public class EvaluateUploadEntity {
    /**
     * 评价规则id
     */
    private String ruleId;
    /**
     * 评价项id
     */
    private String ruleItemId;
    /**
     * 星级
     */
    private int star;
    /**
     * 活动id
     */
    private String activityId;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 用户id
     */
    private String userId;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleItemId() {
        return ruleItemId;
    }

    public void setRuleItemId(String ruleItemId) {
        this.ruleItemId = ruleItemId;
    }

    public int getStar() {
        return star;
    }

    /**
     * The star value is stored as given with no range check, so a 0 or a negative count is kept
     * unchanged.
     */
    public void setStar(int star) {
        this.star = star;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
