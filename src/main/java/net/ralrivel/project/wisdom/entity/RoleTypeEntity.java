/*
 * Describes one role a student can sign up for in an activity, carrying two distinct ids, roleId
 * and activityRoleId. signUpType is a SignUpTypeEnum code. isNeedReason and isSubmitWork are int
 * flags where 1 means yes and 0 means no.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 可报名的活动角色
 */
public class RoleTypeEntity {
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 活动角色id
     */
    private String activityRoleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 报名方式（SignUpTypeEnum）
     */
    private int signUpType;
    /**
     * 是否需要报名理由 1是 0否
     */
    private int isNeedReason;
    /**
     * 是否需要提交作品 1是 0否
     */
    private int isSubmitWork;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getActivityRoleId() {
        return activityRoleId;
    }

    public void setActivityRoleId(String activityRoleId) {
        this.activityRoleId = activityRoleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getSignUpType() {
        return signUpType;
    }

    public void setSignUpType(int signUpType) {
        this.signUpType = signUpType;
    }

    /**
     * isNeedReason is an int, not a boolean, so a fresh object reads 0, which matches the
     * documented no. Testing it means comparing with 1.
     */
    public int getIsNeedReason() {
        return isNeedReason;
    }

    public void setIsNeedReason(int isNeedReason) {
        this.isNeedReason = isNeedReason;
    }

    /**
     * Uses the same 1/0 convention as isNeedReason and also reads 0 by default.
     */
    public int getIsSubmitWork() {
        return isSubmitWork;
    }

    public void setIsSubmitWork(int isSubmitWork) {
        this.isSubmitWork = isSubmitWork;
    }
}
