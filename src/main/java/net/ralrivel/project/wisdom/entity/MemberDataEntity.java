/*
 * Represents one activity member row for review: the record, user and role ids, display data, role
 * type, audit state and a checked flag for batch selection. The three ids match the three
 * constructor arguments of NewMemberAuditSubmitDataEntity, the batch-audit submit item. checked
 * defaults to false, so each member starts unselected until setChecked(true).
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动成员
 */
public class MemberDataEntity {
    /**
     * 活动成员记录id
     */
    private String extraActivityUserId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 头像地址
     */
    private String imageUrl;
    /**
     * 姓名
     */
    private String realName;
    /**
     * 学号
     */
    private String studentNo;
    /**
     * 角色类型 1组织者
     */
    private int roleType;
    /**
     * 角色名称
     */
    private String roleTypeLabel;
    /**
     * 审核状态（AuditStateEnum）
     */
    private int auditState;
    /**
     * 批量审核是否选中
     */
    private boolean checked;

    public String getExtraActivityUserId() {
        return extraActivityUserId;
    }

    public void setExtraActivityUserId(String extraActivityUserId) {
        this.extraActivityUserId = extraActivityUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    /**
     * roleType is an int whose documented value 1 means organizer. Other values pass through
     * untouched, and a fresh object reads 0.
     */
    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getRoleTypeLabel() {
        return roleTypeLabel;
    }

    public void setRoleTypeLabel(String roleTypeLabel) {
        this.roleTypeLabel = roleTypeLabel;
    }

    /**
     * auditState holds an AuditStateEnum code as a raw int with no range check, so any value set
     * here is returned unchanged.
     */
    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only this object's selection flag changes. Nothing in this class keeps a count of selected
     * members.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
