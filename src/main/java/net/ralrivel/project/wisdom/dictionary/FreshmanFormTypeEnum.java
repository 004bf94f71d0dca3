/*
 * Maps the welcome-statistics report type codes 1 to 4 to constants with display labels. parse
 * turns a code back into a constant, and getEnumValues returns all four constants in declaration
 * order.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:迎新统计报表类型
 */
public enum FreshmanFormTypeEnum implements IDictionary {
    // 1 学院报到概况
    DepartmentRegister(1, "学院报到概况"),
    // 2 专业报到概况
    ProfessionRegister(2, "专业报到概况"),
    // 3 各学院数据汇总综合分析
    AggregateAnalysis(3, "各学院数据汇总综合分析"),
    // 4 寝室报到概况
    DormitoryRegister(4, "寝室报到概况");

    private int value;
    private String label;

    /**
     * Each constant's code and label are fixed at its declaration.
     */
    private FreshmanFormTypeEnum(int value, String label) {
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
    public static FreshmanFormTypeEnum parse(int value) {
        FreshmanFormTypeEnum result = null;
        // For example, parse(3) returns AggregateAnalysis, whose label names the combined analysis
        // across departments.
        switch (value) {
            case 1:
                result = DepartmentRegister;
                break;
            case 2:
                result = ProfessionRegister;
                break;
            case 3:
                result = AggregateAnalysis;
                break;
            case 4:
                result = DormitoryRegister;
                break;
            // Code 0, negative codes and codes above 4 all return null.
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<FreshmanFormTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(FreshmanFormTypeEnum.values());
    }
}
