/*
 * One row of the detail member list. A role row uses the inherited role fields, while an organiser
 * row sets organizer to true and fills organizerList. The flag defaults to false, so a new row
 * counts as a role row until the flag is set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动详情成员列表的一行（客户端组装：一行组织者，其余每个角色一行）
 */
public class ActiveMemberEntity extends ActiveChildMemberEntity {
    /**
     * 是否是组织者行
     */
    private boolean organizer;
    /**
     * 组织者
     */
    private List<ActiveChildOrgMemberEntity> organizerList;

    public boolean isOrganizer() {
        return organizer;
    }

    public void setOrganizer(boolean organizer) {
        this.organizer = organizer;
    }

    public List<ActiveChildOrgMemberEntity> getOrganizerList() {
        return organizerList;
    }

    public void setOrganizerList(List<ActiveChildOrgMemberEntity> organizerList) {
        this.organizerList = organizerList;
    }
}
