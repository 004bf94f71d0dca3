/*
 * Maps the three sign-up range codes, 1 to 3, to constants with labels; parse decodes an int code,
 * and getValue turns a constant back into its code.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:活动报名范围
 */
public enum ApplyRangeEnum implements IDictionary {
    // 1 所有人
    AnyOne(1, "所有人"),
    // 2 活动组织内
    ActivityOrg(2, "活动组织内"),
    // 3 指定范围
    Specify(3, "指定范围");

    private int value;
    private String label;

    private ApplyRangeEnum(int value, String label) {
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
    public static ApplyRangeEnum parse(int value) {
        ApplyRangeEnum result = null;
        // Each code is listed in the switch rather than used as an index into values(), so the
        // declaration order can change without changing what a code means.
        switch (value) {
            case 1:
                result = AnyOne;
                break;
            case 2:
                result = ActivityOrg;
                break;
            case 3:
                result = Specify;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<ApplyRangeEnum> getEnumValues() {
        return java.util.Arrays.asList(ApplyRangeEnum.values());
    }
}
