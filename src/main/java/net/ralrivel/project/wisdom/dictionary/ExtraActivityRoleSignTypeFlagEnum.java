/*
 * Maps the sign-up mode codes 1 to 3 to constants with labels. parse converts a code back to a
 * constant, and getEnumValues returns all three in declaration order.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:活动报名方式标志
 */
public enum ExtraActivityRoleSignTypeFlagEnum implements IDictionary {
    // 1 个人报名
    Personal(1, "个人报名"),
    // 2 团队报名
    Team(2, "团队报名"),
    // 3 个人和团队报名
    PersonalAndTeam(3, "个人和团队报名");

    private int value;
    private String label;

    private ExtraActivityRoleSignTypeFlagEnum(int value, String label) {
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
    public static ExtraActivityRoleSignTypeFlagEnum parse(int value) {
        ExtraActivityRoleSignTypeFlagEnum result = null;
        // PersonalAndTeam's code 3 equals 1 plus 2, but parse matches it only as a code of its
        // own. No bit test is made, so neither Personal nor Team is found inside it.
        switch (value) {
            case 1:
                result = Personal;
                break;
            case 2:
                result = Team;
                break;
            case 3:
                result = PersonalAndTeam;
                break;
            // Unmatched codes, such as 0 or 4, return null.
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<ExtraActivityRoleSignTypeFlagEnum> getEnumValues() {
        return java.util.Arrays.asList(ExtraActivityRoleSignTypeFlagEnum.values());
    }
}
