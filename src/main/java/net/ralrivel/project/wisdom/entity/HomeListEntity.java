/*
 * Carries the home-page response on top of CommonEntity: the current classrooms, a list of new
 * activity cards and a list of interest-based activity cards. The two activity lists share the
 * ExtraActivityTaskEntity type and differ only in which field holds them.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 首页数据（wisdom.home.list）
 */
public class HomeListEntity extends CommonEntity {
    /**
     * 当前课程
     */
    private List<HomeClassroomEntity> homeClassroomResultList;
    /**
     * 热门活动
     */
    private List<ExtraActivityTaskEntity> newExtraActivityTaskResultList;
    /**
     * 猜你喜欢
     */
    private List<ExtraActivityTaskEntity> interestExtraActivityTaskResultList;

    public List<HomeClassroomEntity> getHomeClassroomResultList() {
        return homeClassroomResultList;
    }

    public void setHomeClassroomResultList(List<HomeClassroomEntity> homeClassroomResultList) {
        this.homeClassroomResultList = homeClassroomResultList;
    }

    public List<ExtraActivityTaskEntity> getNewExtraActivityTaskResultList() {
        return newExtraActivityTaskResultList;
    }

    public void setNewExtraActivityTaskResultList(List<ExtraActivityTaskEntity> newExtraActivityTaskResultList) {
        this.newExtraActivityTaskResultList = newExtraActivityTaskResultList;
    }

    /**
     * Each of the three lists is held by reference and stays null until its setter runs. An empty
     * section therefore looks different from one that was never set.
     */
    public List<ExtraActivityTaskEntity> getInterestExtraActivityTaskResultList() {
        return interestExtraActivityTaskResultList;
    }

    public void setInterestExtraActivityTaskResultList(List<ExtraActivityTaskEntity> interestExtraActivityTaskResultList) {
        this.interestExtraActivityTaskResultList = interestExtraActivityTaskResultList;
    }
}
