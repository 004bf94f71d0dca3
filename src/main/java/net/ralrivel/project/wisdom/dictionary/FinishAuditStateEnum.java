/*
 * Maps task completion audit states 0 to 4 to constants with labels. Its codes and labels match
 * ActivityStateEnum one for one, so a state can pass between the two enums through its code. For
 * example, ActivityStateEnum.Finished.getValue() gives 4, and parse(4) here gives Finished.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:任务完结审核状态（与 ActivityStateEnum 同码）
 */
public enum FinishAuditStateEnum implements IDictionary {
    // 0 未开始
    UnStart(0, "未开始"),
    // 1 进行中
    Starting(1, "进行中"),
    // 2 结束待审核
    EndingPendingAudit(2, "结束待审核"),
    // 3 结束审核不通过
    EndingAuditFailed(3, "结束审核不通过"),
    // 4 已结束
    Finished(4, "已结束");

    private int value;
    private String label;

    /**
     * Each constant's code and label are set once, when it is declared.
     */
    private FinishAuditStateEnum(int value, String label) {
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
     * Codes run from 0 to 4; any other code gives null.
     */
    public static FinishAuditStateEnum parse(int value) {
        FinishAuditStateEnum result = null;
        // Each case names its code explicitly, so adding a constant also needs a matching case
        // here.
        switch (value) {
            case 0:
                result = UnStart;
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
            // Any code outside 0 to 4 leaves result null, so callers must check for null.
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<FinishAuditStateEnum> getEnumValues() {
        return java.util.Arrays.asList(FinishAuditStateEnum.values());
    }
}
