/*
 * Identifies the page that a personal-information page was opened from, as codes 1 to 5 with
 * labels. parse turns a code into a constant, getValue gives a constant's code, and getEnumValues
 * lists every source.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:个人信息页的来源
 */
public enum SourceTypeEnum implements IDictionary {
    // 1 我的
    MYFRAGMENT(1, "我的"),
    // 2 招募首页
    FROMRECRUITHOME(2, "招募首页"),
    // 3 伙伴招募
    PARTNERSRECRUIT(3, "伙伴招募"),
    // 4 报名
    SIGNUP(4, "报名"),
    // 5 团队招募详情
    TEAMRECRUITDETAIL(5, "团队招募详情");

    private int value;
    private String label;

    private SourceTypeEnum(int value, String label) {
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
     * Codes start at 1, so 0 (no source) and any other unknown code give null.
     */
    public static SourceTypeEnum parse(int value) {
        // Each of the five codes has its own case; a value such as 6, or any negative one, falls
        // to default and returns null.
        SourceTypeEnum result = null;
        switch (value) {
            case 1:
                result = MYFRAGMENT;
                break;
            case 2:
                result = FROMRECRUITHOME;
                break;
            case 3:
                result = PARTNERSRECRUIT;
                break;
            case 4:
                result = SIGNUP;
                break;
            case 5:
                result = TEAMRECRUITDETAIL;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The list has a fixed size and follows declaration order, which matches code order 1 to 5.
     */
    public static List<SourceTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(SourceTypeEnum.values());
    }
}
