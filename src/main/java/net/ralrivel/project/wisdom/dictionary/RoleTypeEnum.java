/*
 * Encodes the user roles student, teacher and admin as the single bits 1, 2 and 4, so one
 * roleTypes value can hold any combination of them; parse maps only a single bit back to a
 * constant.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:用户角色（按位组合：roleTypes 为多个角色值之和）
 */
public enum RoleTypeEnum implements IDictionary {
    // 1 学生
    Student(1, "学生"),
    // 2 教师
    Teacher(2, "教师"),
    // 4 管理员
    Admin(4, "管理员");

    /**
     * A role is held when roleTypes & value is nonzero: for roleTypes 5, 5 & 1 = 1 gives student,
     * 5 & 2 = 0 gives no teacher, and 5 & 4 = 4 gives admin.
     */
    private int value;
    private String label;

    private RoleTypeEnum(int value, String label) {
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
     * Only the single-role codes 1, 2 and 4 are known; a combined value gives null.
     */
    public static RoleTypeEnum parse(int value) {
        RoleTypeEnum result = null;
        switch (value) {
            case 1:
                result = Student;
                break;
            case 2:
                result = Teacher;
                break;
            case 4:
                result = Admin;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<RoleTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(RoleTypeEnum.values());
    }
}
