/*
 * One page of growth-record activities. Paging fields come from BasePageEntity, and paginateData
 * holds this page's activity groups; it is null until set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.BasePageEntity;

/**
 * 成长记录分页数据
 */
public class TranscriptSecondEntity extends BasePageEntity {
    /**
     * 活动
     */
    private List<TranscriptGroupEntity> paginateData;

    public List<TranscriptGroupEntity> getPaginateData() {
        return paginateData;
    }

    public void setPaginateData(List<TranscriptGroupEntity> paginateData) {
        this.paginateData = paginateData;
    }
}
