/*
 * Lists the conversion states with codes 1 to 3 and Chinese labels; parse maps a code back to its
 * constant and getEnumValues lists all three.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:转码状态枚举
 */
public enum ConvertStateEnum implements IDictionary {
    //生成中
    Generated(1, "生成中"),
    //已完成
    Finished(2, "已完成"),
    //失败
    Failed(3, "失败");

    private int value;
    private String label;

    private ConvertStateEnum(int value, String label) {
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
     * Any code other than 1, 2 or 3, including 0, returns null, so check the result before use.
     */
    public static ConvertStateEnum parse(int value) {
        ConvertStateEnum result = null;
        switch (value) {
            case 1:
                result = Generated;
                break;
            case 2:
                result = Finished;
                break;
            case 3:
                result = Failed;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<ConvertStateEnum> getEnumValues() {
        // A fixed-size list in declaration order; it cannot be added to.
        return java.util.Arrays.asList(ConvertStateEnum.values());
    }


}
