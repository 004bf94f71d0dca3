/*
 * Holds the detailed information of one activity task and extends CommonEntity with the sign-up
 * window, scope, descriptive names, organisers, roles, tags, certificates and attachments. Every
 * field is plain storage: setters keep the reference they are given, getters return it, and
 * nothing is validated or copied. Its list types match those of ActiveArrangementItemEntity, so
 * the rows of an arrangement list can be built from one detail object by handing its lists across.
 * The descriptive fields are strings, while applyrange and needAudit stay as raw int codes.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 活动任务详情（wisdom.extra.activity.taskDetails）
 */
public class ActiveDetailsEntity extends CommonEntity {
    /**
     * 报名开始时间
     */
    private String applyStartTime;
    /**
     * 报名结束时间
     */
    private String applyEndTime;
    /**
     * 报名范围（ApplyRangeEnum）
     */
    private int applyrange;
    /**
     * 报名范围名称
     */
    private String applyrangeName;
    /**
     * 指定报名范围
     */
    private List<ActivityScopeEntity> activityScopeList;
    /**
     * 活动编号
     */
    private String mnemonicCode;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 活动主题
     */
    private String activitySubjectName;
    /**
     * 活动类别
     */
    private String activityCategoryName;
    /**
     * 活动形式
     */
    private String activityModeName;
    /**
     * 组织形式
     */
    private String organizeModeName;
    /**
     * 学分规则说明
     */
    private String activityRoleScoreRuleDesc;
    /**
     * 主办方
     */
    private String activityOrgName;
    /**
     * 承办方
     */
    private List<String> undertaker;
    /**
     * 时间和地点
     */
    private List<PlaceEntity> placeList;
    /**
     * 报名是否需要审核（NeedAuditEnum）
     */
    private int needAudit;
    /**
     * 组织者
     */
    private List<ActiveChildOrgMemberEntity> orgMemberList;
    /**
     * 活动角色
     */
    private List<ActiveChildMemberEntity> memberList;
    /**
     * 活动说明
     */
    private String description;
    /**
     * 兴趣标签
     */
    private List<ActiveChildInterestEntity> interestList;
    /**
     * 证书奖项
     */
    private List<ActiveCertificateEntity> certificateList;
    /**
     * 活动方案附件
     */
    private List<ActiveAnnexEntity> fileList;

    /**
     * Times are kept as strings exactly as received, with no parsing and no order check, so a
     * start after the end is accepted.
     */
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

    /**
     * A raw code with no range check. applyrangeName carries its text, and nothing keeps the two
     * in step if only one of them is set.
     */
    public int getApplyrange() {
        return applyrange;
    }

    public void setApplyrange(int applyrange) {
        this.applyrange = applyrange;
    }

    public String getApplyrangeName() {
        return applyrangeName;
    }

    public void setApplyrangeName(String applyrangeName) {
        this.applyrangeName = applyrangeName;
    }

    /**
     * Nothing here ties this list to applyrange, so it can be set or left null whatever the range
     * code is.
     */
    public List<ActivityScopeEntity> getActivityScopeList() {
        return activityScopeList;
    }

    public void setActivityScopeList(List<ActivityScopeEntity> activityScopeList) {
        this.activityScopeList = activityScopeList;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getActivitySubjectName() {
        return activitySubjectName;
    }

    public void setActivitySubjectName(String activitySubjectName) {
        this.activitySubjectName = activitySubjectName;
    }

    public String getActivityCategoryName() {
        return activityCategoryName;
    }

    public void setActivityCategoryName(String activityCategoryName) {
        this.activityCategoryName = activityCategoryName;
    }

    public String getActivityModeName() {
        return activityModeName;
    }

    public void setActivityModeName(String activityModeName) {
        this.activityModeName = activityModeName;
    }

    public String getOrganizeModeName() {
        return organizeModeName;
    }

    public void setOrganizeModeName(String organizeModeName) {
        this.organizeModeName = organizeModeName;
    }

    public String getActivityRoleScoreRuleDesc() {
        return activityRoleScoreRuleDesc;
    }

    public void setActivityRoleScoreRuleDesc(String activityRoleScoreRuleDesc) {
        this.activityRoleScoreRuleDesc = activityRoleScoreRuleDesc;
    }

    public String getActivityOrgName() {
        return activityOrgName;
    }

    public void setActivityOrgName(String activityOrgName) {
        this.activityOrgName = activityOrgName;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object.
     */
    public List<String> getUndertaker() {
        return undertaker;
    }

    public void setUndertaker(List<String> undertaker) {
        this.undertaker = undertaker;
    }

    /**
     * A list, so several times and places can be given; it is null when never set.
     */
    public List<PlaceEntity> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<PlaceEntity> placeList) {
        this.placeList = placeList;
    }

    /**
     * A primitive int, so a detail that never set it reads 0. Look up what 0 means in its
     * dictionary before treating it as no audit.
     */
    public int getNeedAudit() {
        return needAudit;
    }

    public void setNeedAudit(int needAudit) {
        this.needAudit = needAudit;
    }

    /**
     * Organisers are kept apart from the roles in memberList. ActiveMemberEntity has an
     * organizerList field that lets them share one list with the roles.
     */
    public List<ActiveChildOrgMemberEntity> getOrgMemberList() {
        return orgMemberList;
    }

    public void setOrgMemberList(List<ActiveChildOrgMemberEntity> orgMemberList) {
        this.orgMemberList = orgMemberList;
    }

    /**
     * Each role has its own sign-up window, which can differ from applyStartTime and applyEndTime
     * on this object.
     */
    public List<ActiveChildMemberEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ActiveChildMemberEntity> memberList) {
        this.memberList = memberList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ActiveChildInterestEntity> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<ActiveChildInterestEntity> interestList) {
        this.interestList = interestList;
    }

    public List<ActiveCertificateEntity> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<ActiveCertificateEntity> certificateList) {
        this.certificateList = certificateList;
    }

    /**
     * fileSize on ActiveDetailsHeadEntity is a separate stored field and is not derived from this
     * list.
     */
    public List<ActiveAnnexEntity> getFileList() {
        return fileList;
    }

    public void setFileList(List<ActiveAnnexEntity> fileList) {
        this.fileList = fileList;
    }
}
