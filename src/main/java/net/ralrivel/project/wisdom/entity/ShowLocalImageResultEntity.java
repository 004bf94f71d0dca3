package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.BasePageEntity;

/**
 * 晒现场图片分页列表
 */
public class ShowLocalImageResultEntity extends BasePageEntity {
    /**
     * 图片/视频
     */
    private List<ShowLocalImageResultEntity.PaginateDataBean> paginateData;

    public List<ShowLocalImageResultEntity.PaginateDataBean> getPaginateData() {
        return paginateData;
    }

    public void setPaginateData(List<ShowLocalImageResultEntity.PaginateDataBean> paginateData) {
        this.paginateData = paginateData;
    }

    /**
     * 现场图片或视频；本地待上传的文件也用它，imageUrl 为本地路径
     */
    public static class PaginateDataBean {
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

        public PaginateDataBean() {
            super();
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

        public String getTransformedUrl() {
            return transformedUrl;
        }

        public void setTransformedUrl(String transformedUrl) {
            this.transformedUrl = transformedUrl;
        }
    }
}
