/*
 * Reply to an avatar update. It adds the new avatar address to the shared reply fields of
 * CommonEntity.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 头像更新返回
 */
public class UpdateImageUrlEntity extends CommonEntity {
    /**
     * 头像地址
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
