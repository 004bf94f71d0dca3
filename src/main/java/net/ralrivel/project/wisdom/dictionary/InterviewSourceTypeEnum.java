/*
 * Records which side started an interview, student as 1 and teacher as 2, with labels; parse turns
 * the code into a constant, and getValue turns a constant back into its code.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:约谈发起方
 */
public enum InterviewSourceTypeEnum implements IDictionary {
    // 1 学生
    STUDENT(1, "学生"),
    // 2 教师
    TEACHER(2, "教师");

    private int value;
    private String label;

    private InterviewSourceTypeEnum(int value, String label) {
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
    public static InterviewSourceTypeEnum parse(int value) {
        // Only codes 1 and 2 are matched; anything else leaves result null, so a caller testing
        // result == STUDENT treats an unknown source as not a student.
        InterviewSourceTypeEnum result = null;
        switch (value) {
            case 1:
                result = STUDENT;
                break;
            case 2:
                result = TEACHER;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<InterviewSourceTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(InterviewSourceTypeEnum.values());
    }
}
