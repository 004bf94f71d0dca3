/*
 * Holds one group of activity-site media. It pairs an int site type with the image or video items
 * that belong to that type, and both are filled through plain setters and read back through
 * getters.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动现场图片分组（wisdom.extra.activity.imageListAll）
 */
public class ActiveSceneAllEntity {
    /**
     * 现场类型（ActivitySiteTypeEnum）
     */
    private int type;
    /**
     * 图片/视频
     */
    private List<ActiveSceneImageEntity> imageList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ActiveSceneImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ActiveSceneImageEntity> imageList) {
        this.imageList = imageList;
    }
}
