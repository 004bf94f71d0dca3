/*
 * Pairs an image id with its address for deletion. It is Serializable with only String fields, so
 * it travels whole through Java serialization.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * 待删除的现场图片
 */
public class ShowSceneEntity implements Serializable {
    /**
     * 图片id
     */
    private String id;
    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * This is the only constructor and it takes both values, so no empty instance can be created.
     */
    public ShowSceneEntity(String id, String imageUrl) {
        super();
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
