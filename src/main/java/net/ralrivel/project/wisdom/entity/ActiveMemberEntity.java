package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动详情成员列表的一行（客户端组装：一行组织者，其余每个角色一行）
 */
public class ActiveMemberEntity {
    /**
     * 是否是组织者行
     */
    private boolean organizer;
    /**
     * 组织者
     */
    private List<ActiveChildOrgMemberEntity> organizerList;
    /**
     * 角色名称
     */
    private String roleTypeName;
    /**
     * 角色最大人数
     */
    private int maxRoleMemberNum;
    /**
     * 报名开始时间
     */
    private String applyStartTime;
    /**
     * 报名结束时间
     */
    private String applyEndTime;
    /**
     * 是否限制团队数 1是 0否
     */
    private int isRestrictTeamNum;
    /**
     * 团队最大数
     */
    private int teamMaxNum;
    /**
     * 人数限制方式（MemberRestrictionTypeEnum）
     */
    private int memberRestrictionType;
    /**
     * 男生最大人数
     */
    private int maleMaxNum;
    /**
     * 女生最大人数
     */
    private int femaleMaxNum;
    /**
     * 是否需要提交作品 1是 0否
     */
    private int isSubmitWork;
    /**
     * 是否需要报名理由 1是 0否
     */
    private int isNeedReason;
    /**
     * 报名方式（ExtraActivityRoleSignTypeEnum）
     */
    private int signUpType;
    /**
     * 是否可报名 1是 0否
     */
    private int isSignUp;

    public boolean isOrganizer() {
        return organizer;
    }

    public void setOrganizer(boolean organizer) {
        this.organizer = organizer;
    }

    public List<ActiveChildOrgMemberEntity> getOrganizerList() {
        return organizerList;
    }

    public void setOrganizerList(List<ActiveChildOrgMemberEntity> organizerList) {
        this.organizerList = organizerList;
    }

    public String getRoleTypeName() {
        return roleTypeName;
    }

    public void setRoleTypeName(String roleTypeName) {
        this.roleTypeName = roleTypeName;
    }

    public int getMaxRoleMemberNum() {
        return maxRoleMemberNum;
    }

    public void setMaxRoleMemberNum(int maxRoleMemberNum) {
        this.maxRoleMemberNum = maxRoleMemberNum;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public int getIsRestrictTeamNum() {
        return isRestrictTeamNum;
    }

    public void setIsRestrictTeamNum(int isRestrictTeamNum) {
        this.isRestrictTeamNum = isRestrictTeamNum;
    }

    public int getTeamMaxNum() {
        return teamMaxNum;
    }

    public void setTeamMaxNum(int teamMaxNum) {
        this.teamMaxNum = teamMaxNum;
    }

    public int getMemberRestrictionType() {
        return memberRestrictionType;
    }

    public void setMemberRestrictionType(int memberRestrictionType) {
        this.memberRestrictionType = memberRestrictionType;
    }

    public int getMaleMaxNum() {
        return maleMaxNum;
    }

    public void setMaleMaxNum(int maleMaxNum) {
        this.maleMaxNum = maleMaxNum;
    }

    public int getFemaleMaxNum() {
        return femaleMaxNum;
    }

    public void setFemaleMaxNum(int femaleMaxNum) {
        this.femaleMaxNum = femaleMaxNum;
    }

    public int getIsSubmitWork() {
        return isSubmitWork;
    }

    public void setIsSubmitWork(int isSubmitWork) {
        this.isSubmitWork = isSubmitWork;
    }

    public int getIsNeedReason() {
        return isNeedReason;
    }

    public void setIsNeedReason(int isNeedReason) {
        this.isNeedReason = isNeedReason;
    }

    public int getSignUpType() {
        return signUpType;
    }

    public void setSignUpType(int signUpType) {
        this.signUpType = signUpType;
    }

    public int getIsSignUp() {
        return isSignUp;
    }

    public void setIsSignUp(int isSignUp) {
        this.isSignUp = isSignUp;
    }
}
