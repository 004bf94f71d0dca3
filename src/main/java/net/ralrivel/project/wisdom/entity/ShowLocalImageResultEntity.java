/*
 * Extends BasePageEntity with one page of scene images or videos. Each entry is a PaginateDataBean
 * that adds nothing to ActiveSceneImageEntity. The same bean type also stands for locally picked
 * files, so code reading imageUrl from a mixed list cannot assume it is a network address.
 */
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
    public static class PaginateDataBean extends ActiveSceneImageEntity {
        public PaginateDataBean() {
            super();
        }
    }
}
