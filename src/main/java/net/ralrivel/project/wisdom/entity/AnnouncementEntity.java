/*
 * Holds one page of activity announcements as a list of AnnouncementDataEntity and extends
 * BasePageEntity. The list stays null until it is set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.BasePageEntity;

/**
 * 活动公告分页列表
 */
public class AnnouncementEntity extends BasePageEntity {
    /**
     * 公告
     */
    private List<AnnouncementDataEntity> paginateData;

    public List<AnnouncementDataEntity> getPaginateData() {
        return paginateData;
    }

    public void setPaginateData(List<AnnouncementDataEntity> paginateData) {
        this.paginateData = paginateData;
    }
}
