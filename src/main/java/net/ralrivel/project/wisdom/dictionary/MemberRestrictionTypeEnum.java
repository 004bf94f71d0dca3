/*
 * Encodes how the number of people in an activity role is limited: no limit, by sex, or by head
 * count, as codes 1 to 3 with labels; parse decodes an int code.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:活动角色人数限制方式
 */
public enum MemberRestrictionTypeEnum implements IDictionary {
    // 1 不限
    NoLimit(1, "不限"),
    // 2 按性别限制
    LimitSex(2, "按性别限制"),
    // 3 按人数限制
    LimitNum(3, "按人数限制");

    private int value;
    private String label;

    private MemberRestrictionTypeEnum(int value, String label) {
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
    public static MemberRestrictionTypeEnum parse(int value) {
        // Null means an unknown code, not NoLimit; a caller that wants no limit as the fallback
        // has to map null itself, because NoLimit is code 1, not 0.
        MemberRestrictionTypeEnum result = null;
        switch (value) {
            case 1:
                result = NoLimit;
                break;
            case 2:
                result = LimitSex;
                break;
            case 3:
                result = LimitNum;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<MemberRestrictionTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(MemberRestrictionTypeEnum.values());
    }
}
