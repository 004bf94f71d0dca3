/*
 * Maps the runtime environment string codes to constants and labels. Unlike the int dictionaries,
 * it implements no interface, and parse searches values() instead of using a switch.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:运行环境，code 与 AndroidManifest 中 meta-data current_environment_code 的值对应
 */
public enum EnvironmentEnum {
    // 开发环境
    DEV("development", "开发环境"),
    // 测试环境
    TEST("test", "测试环境"),
    // 正式环境
    PRODUCTION("production", "正式环境");

    private String code;
    private String label;

    private EnvironmentEnum(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * An unknown or null code gives null.
     */
    public static EnvironmentEnum parse(String code) {
        // The comparison is exact and case-sensitive, so a code of Test, or one with a trailing
        // space, returns null; the codes are distinct, so the first match is the only one.
        for (EnvironmentEnum e : EnvironmentEnum.values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }

    public static List<EnvironmentEnum> getEnumValues() {
        return java.util.Arrays.asList(EnvironmentEnum.values());
    }
}
