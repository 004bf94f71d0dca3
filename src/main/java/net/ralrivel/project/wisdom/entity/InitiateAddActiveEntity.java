/*
 * Holds the editable form data of one activity being created or edited: title, remark, place,
 * activity and enrolment time windows, member and observer lists, and several display flags. Every
 * member is a plain getter or setter, so no value is parsed, checked or derived here. Each time
 * point is kept as three separate strings (a time, a date and an all-times value), and the caller
 * must keep them consistent. Boolean fields start false and object fields start null until set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 编辑或添加列表实体类
 */
public class InitiateAddActiveEntity {
    /**
     * 可删可编辑布局是否选中状态
     */
    private boolean activeLayoutState = false;
    /** 是否发布过 **/
    private boolean isUpload = false;
    
    /**
     * Stored as a free string with no generation or format check; it stays null until setId is
     * called.
     */
    private String id;
    /**
     * 活动开始时间
     */
    private String activeStartTime;
    /**
     * 活动开始日期
     */
    private String activeStartDate;
    /**
     * 活动开始的全时间
     */
    private String activeStartAllTimes;
    /**
     * 活动结束时间
     */
    private String activeEndTime;
    /**
     * 活动结束日期
     */
    private String activeEndDate;
    /**
     * 活动结束的全时间
     */
    private String activeEndAllTimes;
    /**
     * 活动地点
     */
    private String activeLocation;
    /**
     * 活动地点Id
     */
    private String activeLocationId;
    /**
     * 活动可用时间
     */
    private String activeLocationTime;
    /**
     * 活动可用日期
     */
    private String activeLocationDate;
    /**
     * 是否开启旁听生或观察员
     */
    private boolean isLooker;
    /**
     * 是否限制活动人数
     */
    private boolean isLimit;
    /**
     * 限制人数的数量
     */
    private String limitPersonNumber;
    /**
     * 活动是否需要审核
     */
    private boolean isAudit;
    /**
     * 活动说明
     */
    private String activeRemark;
    /**
     * 活动标题
     */
    private String activeTitle;
    
    /**
     * 活动报名开始时间
     */
    private String activeEnrolStartTime;
    /**
     * 活动报名开始日期
     */
    private String activeEnrolStartDate;
    /**
     * 活动报名开始的全时间
     */
    private String activeEnrolStartAllTimes;
    /**
     * 活动报名结束时间
     */
    private String activeEnrolEndTime;
    /**
     * 活动报名结束日期
     */
    private String activeEnrolEndDate;
    /**
     * 活动报名结束的全时间
     */
    private String activeEnrolEndAllTimes;
    
    /** 活动流程ID **/
    private String activeTaskId;
    
    /**
     *  添加的活动成员（活动成员）
     */
    private List<InitiateActivePersonEntity> mPersonEntities;
    /**
     *  添加的活动成员（观察员或旁听生）
     */
    private List<InitiateJoinerInitEntity> mJoinerInitEntities;
    
    /**
     * 是否有子节点
     */
    private boolean isHaveChildTask = false;
    
    /**
     * 是否需要显示分组样式的活动头GroupHeaderView,默认false不显示
     */
    private boolean isShowActiveHeader = false;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getActiveStartTime() {
        return activeStartTime;
    }
    /**
     * Setting the start time leaves activeStartDate and activeStartAllTimes unchanged; nothing
     * here combines the three strings.
     */
    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }
    public String getActiveStartDate() {
        return activeStartDate;
    }
    public void setActiveStartDate(String activeStartDate) {
        this.activeStartDate = activeStartDate;
    }
    public String getActiveEndTime() {
        return activeEndTime;
    }
    /**
     * As with the start fields, the end time, end date and activeEndAllTimes are stored
     * separately, and no check keeps the end after the start.
     */
    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }
    public String getActiveEndDate() {
        return activeEndDate;
    }
    public void setActiveEndDate(String activeEndDate) {
        this.activeEndDate = activeEndDate;
    }
    public String getActiveLocation() {
        return activeLocation;
    }
    public void setActiveLocation(String activeLocation) {
        this.activeLocation = activeLocation;
    }
    public String getActiveLocationId() {
        return activeLocationId;
    }
    /**
     * The location ID and the location name are set separately, so changing one does not update
     * the other.
     */
    public void setActiveLocationId(String activeLocationId) {
        this.activeLocationId = activeLocationId;
    }
    public String getActiveLocationTime() {
        return activeLocationTime;
    }
    public void setActiveLocationTime(String activeLocationTime) {
        this.activeLocationTime = activeLocationTime;
    }
    public String getActiveLocationDate() {
        return activeLocationDate;
    }
    public void setActiveLocationDate(String activeLocationDate) {
        this.activeLocationDate = activeLocationDate;
    }
    public String getActiveRemark() {
        return activeRemark;
    }
    public void setActiveRemark(String activeRemark) {
        this.activeRemark = activeRemark;
    }
    public String getActiveTitle() {
        return activeTitle;
    }
    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }
    public String getActiveEnrolStartTime() {
        return activeEnrolStartTime;
    }
    /**
     * The enrolment window uses the same three-string layout as the activity window, and nothing
     * here checks that enrolment ends before the activity starts.
     */
    public void setActiveEnrolStartTime(String activeEnrolStartTime) {
        this.activeEnrolStartTime = activeEnrolStartTime;
    }
    public String getActiveEnrolStartDate() {
        return activeEnrolStartDate;
    }
    public void setActiveEnrolStartDate(String activeEnrolStartDate) {
        this.activeEnrolStartDate = activeEnrolStartDate;
    }
    public String getActiveEnrolEndTime() {
        return activeEnrolEndTime;
    }
    public void setActiveEnrolEndTime(String activeEnrolEndTime) {
        this.activeEnrolEndTime = activeEnrolEndTime;
    }
    public String getActiveEnrolEndDate() {
        return activeEnrolEndDate;
    }
    public void setActiveEnrolEndDate(String activeEnrolEndDate) {
        this.activeEnrolEndDate = activeEnrolEndDate;
    }
    /**
     * Returns the list stored in mPersonEntities itself, not a copy, or null if setPersonEntities
     * was never called.
     */
    public List<InitiateActivePersonEntity> getPersonEntities() {
        return mPersonEntities;
    }
    /**
     * Keeps the caller's list reference; the accessors drop the field's m prefix, so the bean
     * property name is personEntities.
     */
    public void setPersonEntities(List<InitiateActivePersonEntity> mPersonEntities) {
        this.mPersonEntities = mPersonEntities;
    }
    
    /**
     * Observers or auditors are kept apart from the member list; the two lists are independent,
     * and either may be null.
     */
    public List<InitiateJoinerInitEntity> getJoinerInitEntities() {
        return mJoinerInitEntities;
    }
    public void setJoinerInitEntities(List<InitiateJoinerInitEntity> mJoinerInitEntities) {
        this.mJoinerInitEntities = mJoinerInitEntities;
    }
    /**
     * Boolean fields named isX get accessors isX() and setX(), for example isLooker() and
     * setLooker(), so the bean property name drops the is prefix.
     */
    public boolean isLooker() {
        return isLooker;
    }
    /**
     * Turning the flag off does not clear mJoinerInitEntities; the observer list is kept as it
     * was.
     */
    public void setLooker(boolean isLooker) {
        this.isLooker = isLooker;
    }
    public boolean isLimit() {
        return isLimit;
    }
    /**
     * The flag and limitPersonNumber are stored separately: turning the limit off leaves the
     * number in place, and the number is not parsed here.
     */
    public void setLimit(boolean isLimit) {
        this.isLimit = isLimit;
    }
    public String getLimitPersonNumber() {
        return limitPersonNumber;
    }
    /**
     * Kept as a String, so any text, including non-digits, is stored without error; converting it
     * to a number is left to the caller.
     */
    public void setLimitPersonNumber(String limitPersonNumber) {
        this.limitPersonNumber = limitPersonNumber;
    }
    public boolean isAudit() {
        return isAudit;
    }
    public void setAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }
    /**
     * Starts false from the field initializer, which matches Java's default for a boolean field;
     * only setActiveLayoutState changes it.
     */
    public boolean isActiveLayoutState() {
        return activeLayoutState;
    }
    public void setActiveLayoutState(boolean activeLayoutState) {
        this.activeLayoutState = activeLayoutState;
    }
    public boolean isUpload() {
        return isUpload;
    }
    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
    public String getActiveStartAllTimes() {
        return activeStartAllTimes;
    }
    /**
     * Stored as given; it is not built from activeStartDate and activeStartTime, so updating those
     * does not refresh it.
     */
    public void setActiveStartAllTimes(String activeStartAllTimes) {
        this.activeStartAllTimes = activeStartAllTimes;
    }
    public String getActiveEndAllTimes() {
        return activeEndAllTimes;
    }
    public void setActiveEndAllTimes(String activeEndAllTimes) {
        this.activeEndAllTimes = activeEndAllTimes;
    }
    public String getActiveEnrolStartAllTimes() {
        return activeEnrolStartAllTimes;
    }
    public void setActiveEnrolStartAllTimes(String activeEnrolStartAllTimes) {
        this.activeEnrolStartAllTimes = activeEnrolStartAllTimes;
    }
    public String getActiveEnrolEndAllTimes() {
        return activeEnrolEndAllTimes;
    }
    public void setActiveEnrolEndAllTimes(String activeEnrolEndAllTimes) {
        this.activeEnrolEndAllTimes = activeEnrolEndAllTimes;
    }
    
    public String getActiveTaskId() {
        return activeTaskId;
    }
    
    public void setActiveTaskId(String activeTaskId) {
        this.activeTaskId = activeTaskId;
    }
    public boolean isHaveChildTask() {
        return isHaveChildTask;
    }
    
    /**
     * Starts false; it is a flag only, and this class holds no list of child tasks.
     */
    public void setHaveChildTask(boolean isHaveChildTask) {
        this.isHaveChildTask = isHaveChildTask;
    }
    public boolean isShowActiveHeader() {
        return isShowActiveHeader;
    }
    public void setShowActiveHeader(boolean isShowActiveHeader) {
        this.isShowActiveHeader = isShowActiveHeader;
    }
    
}
