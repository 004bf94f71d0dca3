/*
 * Extends BasePageEntity with one page of members in paginateData. That list stays null until set
 * rather than starting empty.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.BasePageEntity;

/**
 * 待审核成员分页列表
 */
public class MemberEntity extends BasePageEntity {
    /**
     * 成员
     */
    private List<MemberDataEntity> paginateData;

    public List<MemberDataEntity> getPaginateData() {
        return paginateData;
    }

    public void setPaginateData(List<MemberDataEntity> paginateData) {
        this.paginateData = paginateData;
    }
}
