package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:用户拥有的角色（roleTypes 按位组合，一个用户可同时拥有多个角色）
 */
public enum FreshmanRoleTypeEnum implements IDictionary {
    // 1 学生
    Student(1, "学生"),
    // 2 教师
    Teacher(2, "教师"),
    // 4 管理员
    Admin(4, "管理员"),
    // 8 迎新管理（院系领导：查看迎新报到、缴费概况）
    Dean(8, "迎新管理");

    /**
     * Each value is one bit, the same as RoleTypeEnum, so roleTypes 6 means teacher and admin.
     */
    private int value;
    private String label;

    private FreshmanRoleTypeEnum(int value, String label) {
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
     * 角色组合中是否含有该角色；roleTypes 为 null 时为 false
     */
    public boolean isIn(Integer roleTypes) {
        return roleTypes != null && (roleTypes.intValue() & this.value) != 0;
    }

    /**
     * 是否含有学生角色
     */
    public static boolean isStudent(Integer roleTypes) {
        return Student.isIn(roleTypes);
    }

    /**
     * 是否含有教师角色
     */
    public static boolean isTeacher(Integer roleTypes) {
        return Teacher.isIn(roleTypes);
    }

    /**
     * 是否含有管理员角色
     */
    public static boolean isAdmin(Integer roleTypes) {
        return Admin.isIn(roleTypes);
    }

    /**
     * 是否含有迎新管理角色
     */
    public static boolean isDean(Integer roleTypes) {
        return Dean.isIn(roleTypes);
    }

    /**
     * Only the single-role codes 1, 2, 4 and 8 are known; a combined value gives null.
     */
    public static FreshmanRoleTypeEnum parse(int value) {
        FreshmanRoleTypeEnum result = null;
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
            case 8:
                result = Dean;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<FreshmanRoleTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(FreshmanRoleTypeEnum.values());
    }
}
