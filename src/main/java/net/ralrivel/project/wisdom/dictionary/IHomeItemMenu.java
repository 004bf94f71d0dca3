/*
 * Implemented by home menu enums, where each tile supplies a label and a drawable id.
 */
package net.ralrivel.project.wisdom.dictionary;

/**
 * 首页菜单格子：文字和图标
 */
public interface IHomeItemMenu {

    String getLabel();

    int getImgId();
}
