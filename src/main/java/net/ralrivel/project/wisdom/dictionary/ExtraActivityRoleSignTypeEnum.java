/*
 * Encodes how an activity role is signed up for, personal as 1 and team as 2, with labels; parse
 * decodes the int code, and getValue encodes a constant back.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:活动角色报名方式
 */
public enum ExtraActivityRoleSignTypeEnum implements IDictionary {
    // 1 个人报名
    Personal(1, "个人报名"),
    // 2 团队报名
    Team(2, "团队报名");

    private int value;
    private String label;

    private ExtraActivityRoleSignTypeEnum(int value, String label) {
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
    public static ExtraActivityRoleSignTypeEnum parse(int value) {
        // Result stays null unless a case matches, so the single return at the end covers both the
        // found and the not-found paths.
        ExtraActivityRoleSignTypeEnum result = null;
        switch (value) {
            case 1:
                result = Personal;
                break;
            case 2:
                result = Team;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<ExtraActivityRoleSignTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(ExtraActivityRoleSignTypeEnum.values());
    }
}
