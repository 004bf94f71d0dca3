/*
 * Maps the integer codes of a video's transcoding state to constants that carry a Chinese display
 * label, and parse turns a stored code back into its constant. Unlike the other dictionaries,
 * codes here start at 0, so a zero read from data is a real state (waiting to transcode) and not a
 * missing value.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:视频转码状态
 */
public enum TransformedEnum implements IDictionary {
    // 0 待转码
    NeedTransform(0, "待转码"),
    // 1 转码中
    Transforming(1, "转码中"),
    // 2 转码完成
    Transformed(2, "转码完成"),
    // 3 转码失败
    TransformedFailed(3, "转码失败");

    /**
     * Only the constructor assigns value and label, so each constant keeps the code and text given
     * in its declaration.
     */
    private int value;
    private String label;

    private TransformedEnum(int value, String label) {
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
     * Codes run from 0 to 3; any other code gives null.
     */
    public static TransformedEnum parse(int value) {
        TransformedEnum result = null;
        // Each case repeats a code from the declarations above; a new constant needs its own case
        // here, or parse returns null for its code.
        switch (value) {
            case 0:
                result = NeedTransform;
                break;
            case 1:
                result = Transforming;
                break;
            case 2:
                result = Transformed;
                break;
            case 3:
                result = TransformedFailed;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * A fixed-size list in declaration order; add or remove throws.
     */
    public static List<TransformedEnum> getEnumValues() {
        return java.util.Arrays.asList(TransformedEnum.values());
    }
}
