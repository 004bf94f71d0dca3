/*
 * Describes one media item at an activity site, either a picture or a video. It carries the item's
 * id, a display URL, the resource type, the transcoding state and the URL of the transcoded video,
 * all set and read through plain accessors with no checks.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动现场图片或视频
 */
public class ActiveSceneImageEntity {
    /**
     * 图片id
     */
    private String id;
    /**
     * 图片地址（视频为封面）
     */
    private String imageUrl;
    /**
     * 资源类型 1图片 2视频
     */
    private int resType;
    /**
     * 转码状态（TransformedEnum）
     */
    private int transformed;
    /**
     * 转码后视频地址
     */
    private String transformedUrl;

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

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getTransformed() {
        return transformed;
    }

    public void setTransformed(int transformed) {
        this.transformed = transformed;
    }

    /**
     * Returns the transcoded-video URL exactly as it was set. Nothing in this class ties it to
     * resType or transformed.
     */
    public String getTransformedUrl() {
        return transformedUrl;
    }

    public void setTransformedUrl(String transformedUrl) {
        this.transformedUrl = transformedUrl;
    }
}
