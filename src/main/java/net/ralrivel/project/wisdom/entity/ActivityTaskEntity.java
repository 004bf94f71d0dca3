/*
 * Holds the data shared by each activity task row, and the type T sets the element type of the
 * interest-tag list; the subclass ExtraActivityTaskEntity binds T to InterestVOResultEntity. It
 * covers identity (the activity and task ids), timing, capacity counts, the organizer and sign-up
 * flags, and the personal and team quotas. Most flags are int codes rather than booleans, and the
 * encodings differ: some use 1 and 0, others 1 and 2. Check each field's own rule before testing
 * it. All values are set and read through plain accessors with no validation.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动任务行的共同数据（首页活动卡片、相关活动、活动列表行）；T 为兴趣标签的类型
 */
public class ActivityTaskEntity<T> {
    /**
     * 活动id
     */
    private String activityId;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 封面图片地址
     */
    private String imageUrl;
    /**
     * 最大人数
     */
    private int maxMemberNum;
    /**
     * 已报名人数
     */
    private int memberNum;
    /**
     * 组织形式
     */
    private int organizeMode;
    /**
     * 当前用户是否是组织者 1是 0否
     */
    private int organizer;
    /**
     * 是否跨天 1跨天 2不跨天
     */
    private int isInterDay;
    /**
     * 场地开始时间（小时）
     */
    private String placeStartTime;
    /**
     * 场地结束时间（小时）
     */
    private String placeEndTime;
    /**
     * 是否限制个人人数 1是 0否
     */
    private int isPersonalRestriction;
    /**
     * 是否限制团队数 1是 0否
     */
    private int isTeamRestriction;
    /**
     * 通过人数（个人）
     */
    private int personalPassNumTotal;
    /**
     * 限定人数（个人）
     */
    private int personalMaxNumTotal;
    /**
     * 通过数（团队）
     */
    private int teamPassNumTotal;
    /**
     * 限定数（团队）
     */
    private int teamMaxNumTotal;
    /**
     * 报名方式标志 1个人 2团队
     */
    private int signUpTypeFlag;
    /**
     * 兴趣标签
     */
    private List<T> interestVOResultList;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * maxMemberNum and memberNum are independent ints. For example, 30 and 12 would leave 18
     * places, but the class neither computes nor checks that difference.
     */
    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getOrganizeMode() {
        return organizeMode;
    }

    public void setOrganizeMode(int organizeMode) {
        this.organizeMode = organizeMode;
    }

    /**
     * Returns the stored int as it is. Nothing here limits it to 1 or 0.
     */
    public int getOrganizer() {
        return organizer;
    }

    public void setOrganizer(int organizer) {
        this.organizer = organizer;
    }

    /**
     * Unlike the 1/0 flags in this class, the cross-day flag uses 1 for yes and 2 for no. A value
     * of 0, the int default, matches neither case.
     */
    public int getIsInterDay() {
        return isInterDay;
    }

    public void setIsInterDay(int isInterDay) {
        this.isInterDay = isInterDay;
    }

    /**
     * The place start and end hours are kept as strings, separate from startTime and endTime, and
     * they are not parsed or compared here.
     */
    public String getPlaceStartTime() {
        return placeStartTime;
    }

    public void setPlaceStartTime(String placeStartTime) {
        this.placeStartTime = placeStartTime;
    }

    public String getPlaceEndTime() {
        return placeEndTime;
    }

    public void setPlaceEndTime(String placeEndTime) {
        this.placeEndTime = placeEndTime;
    }

    /**
     * When this flag is 1, the personal quota is described by personalPassNumTotal and
     * personalMaxNumTotal. For example, 8 and 10 are kept as two separate ints, and no remainder
     * is derived here.
     */
    public int getIsPersonalRestriction() {
        return isPersonalRestriction;
    }

    public void setIsPersonalRestriction(int isPersonalRestriction) {
        this.isPersonalRestriction = isPersonalRestriction;
    }

    /**
     * The team quota mirrors the personal one through teamPassNumTotal and teamMaxNumTotal.
     * Nothing here links the two restriction flags, so each can be set on its own.
     */
    public int getIsTeamRestriction() {
        return isTeamRestriction;
    }

    public void setIsTeamRestriction(int isTeamRestriction) {
        this.isTeamRestriction = isTeamRestriction;
    }

    public int getPersonalPassNumTotal() {
        return personalPassNumTotal;
    }

    public void setPersonalPassNumTotal(int personalPassNumTotal) {
        this.personalPassNumTotal = personalPassNumTotal;
    }

    public int getPersonalMaxNumTotal() {
        return personalMaxNumTotal;
    }

    public void setPersonalMaxNumTotal(int personalMaxNumTotal) {
        this.personalMaxNumTotal = personalMaxNumTotal;
    }

    public int getTeamPassNumTotal() {
        return teamPassNumTotal;
    }

    public void setTeamPassNumTotal(int teamPassNumTotal) {
        this.teamPassNumTotal = teamPassNumTotal;
    }

    public int getTeamMaxNumTotal() {
        return teamMaxNumTotal;
    }

    public void setTeamMaxNumTotal(int teamMaxNumTotal) {
        this.teamMaxNumTotal = teamMaxNumTotal;
    }

    /**
     * The sign-up mode uses 1 for individual and 2 for team. It is a code separate from the two
     * restriction flags.
     */
    public int getSignUpTypeFlag() {
        return signUpTypeFlag;
    }

    public void setSignUpTypeFlag(int signUpTypeFlag) {
        this.signUpTypeFlag = signUpTypeFlag;
    }

    /**
     * The element type comes from T. The list is held by reference and stays null until it is set.
     */
    public List<T> getInterestVOResultList() {
        return interestVOResultList;
    }

    public void setInterestVOResultList(List<T> interestVOResultList) {
        this.interestVOResultList = interestVOResultList;
    }
}
