/*
 * Pairs the numeric client-type codes with constants and labels; parse goes from a code to a
 * constant, and getValue goes back from a constant to its code.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:登录客户端类型
 */
public enum AppTypeEnum implements IDictionary {
    // 1 Android
    Android(1, "Android"),
    // 2 iOS
    IOS(2, "iOS");

    private int value;
    private String label;

    private AppTypeEnum(int value, String label) {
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
    public static AppTypeEnum parse(int value) {
        // Starts as null, so an unmatched code falls through the default branch and is returned
        // unchanged.
        AppTypeEnum result = null;
        switch (value) {
            case 1:
                result = Android;
                break;
            case 2:
                result = IOS;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Arrays.asList over values() gives a fixed-size list in declaration order, Android then IOS;
     * calling add or remove on it throws UnsupportedOperationException.
     */
    public static List<AppTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(AppTypeEnum.values());
    }
}
