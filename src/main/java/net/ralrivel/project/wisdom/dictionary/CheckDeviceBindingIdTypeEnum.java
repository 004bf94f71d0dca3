/*
 * Names where a device-binding check before sign-in starts, scan code or radar, as integer codes
 * with labels. parse converts a code to a constant, and getValue converts a constant back to its
 * code.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:签到前检查设备绑定的入口类型
 */
public enum CheckDeviceBindingIdTypeEnum implements IDictionary {
    // 1 扫一扫
    Qrcode(1, "扫一扫"),
    // 2 我的雷达
    Radar(2, "我的雷达");

    private int value;
    private String label;

    private CheckDeviceBindingIdTypeEnum(int value, String label) {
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
    public static CheckDeviceBindingIdTypeEnum parse(int value) {
        // Code 1 gives Qrcode and 2 gives Radar; 0 or 3 fall to default and return null.
        CheckDeviceBindingIdTypeEnum result = null;
        switch (value) {
            case 1:
                result = Qrcode;
                break;
            case 2:
                result = Radar;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The returned list has a fixed size, so it cannot be added to.
     */
    public static List<CheckDeviceBindingIdTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(CheckDeviceBindingIdTypeEnum.values());
    }
}
