/*
 * Encodes yes and no as 1 and 0, with labels; unlike most dictionaries here, 0 is a valid code,
 * and it means False.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:是否
 */
public enum BooleanEnum implements IDictionary {
    // 1 是
    True(1, "是"),
    // 0 否
    False(0, "否");

    private int value;
    private String label;

    private BooleanEnum(int value, String label) {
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
     * Only 1 and 0 are known; any other code gives null.
     */
    public static BooleanEnum parse(int value) {
        // Any code other than 1 or 0, such as 2 or -1, maps to null rather than to True, so this
        // is not a test of whether the value is nonzero.
        BooleanEnum result = null;
        switch (value) {
            case 1:
                result = True;
                break;
            case 0:
                result = False;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<BooleanEnum> getEnumValues() {
        return java.util.Arrays.asList(BooleanEnum.values());
    }
}
