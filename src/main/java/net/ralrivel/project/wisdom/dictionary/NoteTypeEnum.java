/*
 * Lists the two note categories, codes 1 and 2 with Chinese labels; parse converts a code back and
 * getEnumValues returns both.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * 笔记分类枚举
 */
public enum NoteTypeEnum implements IDictionary {
    // 我的笔记
    My(1, "我的笔记"),
    //共享笔记
    Share(2, "共享笔记");

    private int value;
    private String label;

    private NoteTypeEnum(int value, String label) {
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
     * Codes other than 1 or 2 return null: parse(1) gives My, and parse(3) gives null.
     */
    public static NoteTypeEnum parse(int value) {
        NoteTypeEnum result = null;
        switch (value) {
            case 1:
                result = My;
                break;
            case 2:
                result = Share;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<NoteTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(NoteTypeEnum.values());
    }
}
