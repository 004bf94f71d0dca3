/*
 * Encodes whether sign-up needs an audit as 1 for yes and 2 for no, with labels; parse decodes the
 * int code.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:报名是否需要审核
 */
public enum NeedAuditEnum implements IDictionary {
    // 1 需要
    True(1, "需要"),
    // 2 不需要
    False(2, "不需要");

    /**
     * Unlike BooleanEnum, no is 2 here, not 0, so parse(0) gives null rather than False; codes
     * from the two enums cannot be swapped.
     */
    private int value;
    private String label;

    private NeedAuditEnum(int value, String label) {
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
    public static NeedAuditEnum parse(int value) {
        NeedAuditEnum result = null;
        switch (value) {
            case 1:
                result = True;
                break;
            case 2:
                result = False;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<NeedAuditEnum> getEnumValues() {
        return java.util.Arrays.asList(NeedAuditEnum.values());
    }
}
