/*
 * Describes one new member waiting for team review. It holds identity and display data, the
 * member's team role and review state as int codes, and a checked flag used when several members
 * are reviewed in one batch.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 待团队审核的新成员
 */
public class ActivityTeamMemberResultEntity {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 头像地址
     */
    private String imageUrl;
    /**
     * 姓名
     */
    private String name;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 学号
     */
    private String studentNo;
    /**
     * 团队中的身份（UserTeamRoleTypeEnum）
     */
    private int userTeamRoleType;
    /**
     * 审核状态（UserTeamAuditStateEnum）
     */
    private int teamAuditState;
    /**
     * 批量审核是否选中
     */
    private boolean checked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    /**
     * Returns the raw int code. Its mapping to UserTeamRoleTypeEnum is defined outside this class.
     */
    public int getUserTeamRoleType() {
        return userTeamRoleType;
    }

    public void setUserTeamRoleType(int userTeamRoleType) {
        this.userTeamRoleType = userTeamRoleType;
    }

    public int getTeamAuditState() {
        return teamAuditState;
    }

    public void setTeamAuditState(int teamAuditState) {
        this.teamAuditState = teamAuditState;
    }

    /**
     * This selection flag for batch review starts false. It is independent of teamAuditState, so
     * setting it does not change the review state.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
