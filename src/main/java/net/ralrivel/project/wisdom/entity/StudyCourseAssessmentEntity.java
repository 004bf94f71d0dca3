/*
 * Holds one local course viewing record: the user, course version, video and resource ids, the
 * assessment record id, the last playback position and the watch length. historyPosition is in
 * milliseconds, so the int can hold up to 2147483647 ms, about 596 hours of playback, before it
 * overflows.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 本地课程观看记录及考核记录id
 */
public class StudyCourseAssessmentEntity {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 课程版本id
     */
    private String courseVersionId;
    /**
     * 视频（课程活动）id
     */
    private String videoId;
    /**
     * 资源id
     */
    private String resourceId;
    /**
     * 考核记录id
     */
    private String assessmentId;
    /**
     * 观看点（毫秒）
     */
    private int historyPosition;
    /**
     * 观看时长
     */
    private int watchLength;

    /**
     * A new record starts with all ids null and both int values 0, so an unsaved position reads as
     * the start of the video.
     */
    public StudyCourseAssessmentEntity() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseVersionId() {
        return courseVersionId;
    }

    public void setCourseVersionId(String courseVersionId) {
        this.courseVersionId = courseVersionId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public int getHistoryPosition() {
        return historyPosition;
    }

    /**
     * Stores the position as given, so 90000 means 90 seconds into the video. Negative values are
     * not rejected.
     */
    public void setHistoryPosition(int historyPosition) {
        this.historyPosition = historyPosition;
    }

    public int getWatchLength() {
        return watchLength;
    }

    public void setWatchLength(int watchLength) {
        this.watchLength = watchLength;
    }
}
