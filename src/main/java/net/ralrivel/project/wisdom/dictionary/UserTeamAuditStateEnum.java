/*
 * Maps the audit states of a team member (pending, passed, rejected, timed out) between the
 * integer codes 1 to 4 and constants with a display label. parse is the only way back from a
 * stored code, and it returns null for anything outside 1 to 4, so callers must check for null
 * before calling getValue or getLabel.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:团队成员审核状态
 */
public enum UserTeamAuditStateEnum implements IDictionary {
    // 1 待审核
    PendingAudit(1, "待审核"),
    // 2 审核通过
    Audited(2, "审核通过"),
    // 3 审核不通过
    UnPassed(3, "审核不通过"),
    // 4 审核超时
    Timeout(4, "审核超时");

    private int value;
    private String label;

    private UserTeamAuditStateEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Codes start at 1, so 0 and any other unknown code give null.
     */
    public static UserTeamAuditStateEnum parse(int value) {
        UserTeamAuditStateEnum result = null;
        // The switch copies the codes from the constant declarations; a new constant needs a
        // matching case, or parse returns null for its code.
        switch (value) {
            case 1:
                result = PendingAudit;
                break;
            case 2:
                result = Audited;
                break;
            case 3:
                result = UnPassed;
                break;
            case 4:
                result = Timeout;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<UserTeamAuditStateEnum> getEnumValues() {
        return java.util.Arrays.asList(UserTeamAuditStateEnum.values());
    }
}
