/*
 * Holds the three ids that identify one member in a batch audit submission. The fields are turned
 * into auditUserJson by name, so the field names become the uploaded keys.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 批量审核提交项（按字段名转成 auditUserJson 上传）
 */
public class NewMemberAuditSubmitDataEntity {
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
     * Takes all three ids at once, and no no-argument constructor exists. Each instance starts
     * with the passed values, which may be null because none are checked.
     */
    public NewMemberAuditSubmitDataEntity(String extraActivityUserId, String userId, String roleId) {
        super();
        this.extraActivityUserId = extraActivityUserId;
        this.userId = userId;
        this.roleId = roleId;
    }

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
}
