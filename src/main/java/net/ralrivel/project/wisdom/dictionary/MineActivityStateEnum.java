/*
 * Maps the "my activities" task state codes 0 to 7 to constants with labels. Codes 0 to 4 mean the
 * same states as ActivityStateEnum, though some labels differ: code 2 reads 完结中 here and 结束待审核
 * there. Codes 5 to 7 are publication states. parse converts a code back to a constant, and
 * getEnumValues returns all eight in declaration order.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:我的活动中任务的状态（0~4 与 ActivityStateEnum 同码，5~7 为发起活动的发布状态）
 */
public enum MineActivityStateEnum implements IDictionary {
    // 0 未开始
    NotBegin(0, "未开始"),
    // 1 进行中
    Starting(1, "进行中"),
    // 2 完结中
    EndingPendingAudit(2, "完结中"),
    // 3 未通过
    EndingAuditFailed(3, "未通过"),
    // 4 已完结
    Finished(4, "已完结"),
    // 5 未提交
    Uncommitted(5, "未提交"),
    // 6 发布中
    PendingAudit(6, "发布中"),
    // 7 未发布
    AuditFailed(7, "未发布");

    private int value;
    private String label;

    /**
     * Each constant's code and label are set once, when it is declared.
     */
    private MineActivityStateEnum(int value, String label) {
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
     * Codes run from 0 to 7; any other code gives null.
     */
    public static MineActivityStateEnum parse(int value) {
        MineActivityStateEnum result = null;
        // Only codes 0 to 4 can pass to ActivityStateEnum.parse. A code from 5 to 7 gives null
        // there.
        switch (value) {
            case 0:
                result = NotBegin;
                break;
            case 1:
                result = Starting;
                break;
            case 2:
                result = EndingPendingAudit;
                break;
            case 3:
                result = EndingAuditFailed;
                break;
            case 4:
                result = Finished;
                break;
            case 5:
                result = Uncommitted;
                break;
            // Code 6 maps to the constant PendingAudit, whose label is 发布中, and code 7 maps to
            // AuditFailed, labelled 未发布.
            case 6:
                result = PendingAudit;
                break;
            case 7:
                result = AuditFailed;
                break;
            // A negative code or one above 7 leaves result null, so callers must check for null.
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<MineActivityStateEnum> getEnumValues() {
        return java.util.Arrays.asList(MineActivityStateEnum.values());
    }
}
