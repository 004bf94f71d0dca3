/*
 * Describes one activity in the growth record: id, name, category, start and end times as text,
 * and the credit as a double. The task scores under the activity sit in a separate list that stays
 * null until it is set, so an activity can be shown before its tasks are fetched. Each field has a
 * plain getter and setter and is not checked.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 成长记录中的一个活动
 */
public class TranscriptGroupEntity {
    /**
     * 活动id
     */
    private String activityId;
    /**
     * 活动名称
     */
    private String activityName;
    /**
     * 活动类别
     */
    private String activityCategoryName;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 学分
     */
    private double score;
    /**
     * 任务得分（点开时加载）
     */
    private List<TranscriptChildEntity> mChildEntitiesList;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityCategoryName() {
        return activityCategoryName;
    }

    public void setActivityCategoryName(String activityCategoryName) {
        this.activityCategoryName = activityCategoryName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Because of the m prefix, the accessor names read getm and setm, so any name-based mapping
     * sees a property called mChildEntitiesList. Null means not yet loaded, which is different
     * from an empty list.
     */
    public List<TranscriptChildEntity> getmChildEntitiesList() {
        return mChildEntitiesList;
    }

    public void setmChildEntitiesList(List<TranscriptChildEntity> mChildEntitiesList) {
        this.mChildEntitiesList = mChildEntitiesList;
    }
}
