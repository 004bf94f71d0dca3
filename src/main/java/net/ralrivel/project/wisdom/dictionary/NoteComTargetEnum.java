/*
 * Lists the two targets of note comments, codes 1 and 2 with Chinese labels; parse converts a code
 * back and getEnumValues lists both.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:笔记评论对象
 */
public enum NoteComTargetEnum implements IDictionary {
    // 我的
    My(1, "我的"),
    //课程
    Course(2, "课程");

    private int value;
    private String label;

    private NoteComTargetEnum(int value, String label) {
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
     * Codes other than 1 or 2 return null; for example, parse(0) gives null, and parse(2) gives
     * Course.
     */
    public static NoteComTargetEnum parse(int value) {
        NoteComTargetEnum result = null;
        switch (value) {
            case 1:
                result = My;
                break;
            case 2:
                result = Course;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<NoteComTargetEnum> getEnumValues() {
        return java.util.Arrays.asList(NoteComTargetEnum.values());
    }
}
