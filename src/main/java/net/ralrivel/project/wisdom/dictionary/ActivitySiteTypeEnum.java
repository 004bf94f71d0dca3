/*
 * Maps the integer codes for activity-site photo categories to enum constants and their display
 * labels. parse turns a code into a constant, and getEnumValues lists every constant in
 * declaration order, current before past.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:活动现场图片分类
 */
public enum ActivitySiteTypeEnum implements IDictionary {
    // 1 本次现场
    Current(1, "本次现场"),
    // 2 往届现场
    Past(2, "往届现场");

    /**
     * Numeric code for each constant; when a constant is added, the switch in parse must get a
     * matching case.
     */
    private int value;
    private String label;

    private ActivitySiteTypeEnum(int value, String label) {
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
    public static ActivitySiteTypeEnum parse(int value) {
        ActivitySiteTypeEnum result = null;
        switch (value) {
            case 1:
                result = Current;
                break;
            case 2:
                result = Past;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<ActivitySiteTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(ActivitySiteTypeEnum.values());
    }
}
