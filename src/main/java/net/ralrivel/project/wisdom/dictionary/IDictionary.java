/*
 * Implemented by enums whose constants pair an integer code with a display label.
 */
package net.ralrivel.project.wisdom.dictionary;

/**
 * 字典枚举：每项有一个数值和一个显示文字
 */
public interface IDictionary {

    int getValue();

    String getLabel();
}
