/*
 * Tells the sign-up reason or works edit page where it was opened from, as code 1 for sign-up
 * editing and 2 for works editing, with labels.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:报名理由/作品编辑页的来源
 */
public enum WorksEditEnum implements IDictionary {
    // 1 报名编辑
    EnrollEdit(1, "报名编辑"),
    // 2 作品编辑
    WorksEdit(2, "作品编辑");

    private int value;
    private String label;

    private WorksEditEnum(int value, String label) {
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
    public static WorksEditEnum parse(int value) {
        // Only 1 and 2 match; 0 or any other code gives null, so a caller must handle null before
        // branching on the result.
        WorksEditEnum result = null;
        switch (value) {
            case 1:
                result = EnrollEdit;
                break;
            case 2:
                result = WorksEdit;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<WorksEditEnum> getEnumValues() {
        return java.util.Arrays.asList(WorksEditEnum.values());
    }
}
