/*
 * Encodes a user's standing in a team, member, leader or creator, as codes 1 to 3 with labels;
 * parse decodes an int code, and getValue encodes a constant.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:团队中的身份
 */
public enum UserTeamRoleTypeEnum implements IDictionary {
    // 1 组员
    TeamMember(1, "组员"),
    // 2 组长
    TeamLeader(2, "组长"),
    // 3 创建者
    Creator(3, "创建者");

    private int value;
    private String label;

    private UserTeamRoleTypeEnum(int value, String label) {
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
    public static UserTeamRoleTypeEnum parse(int value) {
        // These codes are plain values, not bits, so they cannot be combined as with RoleTypeEnum;
        // code 3 is Creator, not member plus leader.
        UserTeamRoleTypeEnum result = null;
        switch (value) {
            case 1:
                result = TeamMember;
                break;
            case 2:
                result = TeamLeader;
                break;
            case 3:
                result = Creator;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<UserTeamRoleTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(UserTeamRoleTypeEnum.values());
    }
}
