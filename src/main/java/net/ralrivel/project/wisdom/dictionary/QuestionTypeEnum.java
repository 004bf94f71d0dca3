/*
 * Encodes the question types single choice, multiple choice and true/false as codes 1 to 3 with
 * labels; parse decodes a code, and getEnumValues returns all three in that order.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:试题类型
 */
public enum QuestionTypeEnum implements IDictionary {
    // 1 单选题
    SingleSelection(1, "单选题"),
    // 2 多选题
    MultiSelection(2, "多选题"),
    // 3 判断题
    Judgement(3, "判断题");

    private int value;
    private String label;

    private QuestionTypeEnum(int value, String label) {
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
    public static QuestionTypeEnum parse(int value) {
        // There are three explicit cases; a fourth question type needs both a new constant and a
        // new case here, or its code parses to null.
        QuestionTypeEnum result = null;
        switch (value) {
            case 1:
                result = SingleSelection;
                break;
            case 2:
                result = MultiSelection;
                break;
            case 3:
                result = Judgement;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The list has a fixed size, so adding to it throws.
     */
    public static List<QuestionTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(QuestionTypeEnum.values());
    }
}
