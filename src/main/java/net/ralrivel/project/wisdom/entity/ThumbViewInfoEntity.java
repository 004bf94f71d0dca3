/*
 * Carries one image to preview: its address and its place in the preview list. It is Serializable,
 * so it can be put into an Intent or Bundle extra.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * 预览的图片
 */
public class ThumbViewInfoEntity implements Serializable {
    /**
     * 图片地址
     */
    private String url;
    /**
     * 在预览列表中的位置
     */
    private int position;

    /**
     * Both fields are set at once, and position is stored as given, with no range check against
     * the list it indexes.
     */
    public ThumbViewInfoEntity(String url, int position) {
        super();
        this.url = url;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
