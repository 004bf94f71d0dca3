/*
 * Decodes member sign-up audit states: each constant carries its integer code and label, parse
 * maps a code to a constant, and getEnumValues returns pending, passed and failed in that order.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:成员报名审核状态（与 UserTeamAuditStateEnum 前三个同码）
 */
public enum AuditStateEnum implements IDictionary {
    // 1 待审核
    PendingAudit(1, "待审核"),
    // 2 审核通过
    Audited(2, "审核通过"),
    // 3 审核不通过
    AuditFailed(3, "审核不通过");

    private int value;
    private String label;

    private AuditStateEnum(int value, String label) {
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
    public static AuditStateEnum parse(int value) {
        // An out-of-range code such as 4 reaches default and leaves result null, so a caller that
        // switches on the result must test for null first, because switching on a null enum throws
        // NullPointerException.
        AuditStateEnum result = null;
        switch (value) {
            case 1:
                result = PendingAudit;
                break;
            case 2:
                result = Audited;
                break;
            case 3:
                result = AuditFailed;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<AuditStateEnum> getEnumValues() {
        return java.util.Arrays.asList(AuditStateEnum.values());
    }
}
