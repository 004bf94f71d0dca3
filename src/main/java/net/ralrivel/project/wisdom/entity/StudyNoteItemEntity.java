/*
 * Extends CommonEntity with one note: its author, text, sharing and video-anchor flags, the course
 * path it sits in, and the classroom, course, version, term and activity ids plus names.
 * StudyNoteDataEntity reuses the same fields for list rows. The anchor pair works together:
 * anchorFlag says whether a time point exists, and anchor gives that point in seconds.
 * coursePathData nests a StudyNotePathEntity with course, chapter, section and subsection names.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 笔记详情
 */
public class StudyNoteItemEntity extends CommonEntity {
    /**
     * 笔记id
     */
    private String id;
    /**
     * 笔记作者id
     */
    private String userId;
    /**
     * 作者头像地址
     */
    private String imagePath;
    /**
     * 作者姓名
     */
    private String realName;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 笔记内容
     */
    private String content;
    /**
     * 是否共享 1是 0否
     */
    private int shared;
    /**
     * 是否有视频时间点 1是 0否
     */
    private int anchorFlag;
    /**
     * 视频时间点（秒）
     */
    private int anchor;
    /**
     * 笔记所在课程路径
     */
    private StudyNotePathEntity coursePathData;
    /**
     * 课程活动名称
     */
    private String courseActivityName;
    /**
     * 班级id
     */
    private String classroomId;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 课程版本id
     */
    private String courseVersionId;
    /**
     * 学期id
     */
    private String termId;
    /**
     * 课程活动id
     */
    private String courseActivityId;
    /**
     * 课程名称
     */
    private String courseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * shared uses 1 for yes and 0 for no, and a new object reads 0, the not-shared value.
     */
    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    /**
     * Check this flag before using anchor, because both default to 0. With anchorFlag 0, anchor 0
     * means no time point. With anchorFlag 1, anchor 0 means the very start of the video.
     */
    public int getAnchorFlag() {
        return anchorFlag;
    }

    public void setAnchorFlag(int anchorFlag) {
        this.anchorFlag = anchorFlag;
    }

    /**
     * anchor is in whole seconds, so a point at 2 min 5 s is stored as 125. Converting it to a
     * millisecond position like StudyCourseAssessmentEntity's means multiplying by 1000, which
     * gives 125000.
     */
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    /**
     * Returns the nested path object itself, not a copy, so changing its names also changes this
     * note. It is null until set.
     */
    public StudyNotePathEntity getCoursePathData() {
        return coursePathData;
    }

    public void setCoursePathData(StudyNotePathEntity coursePathData) {
        this.coursePathData = coursePathData;
    }

    public String getCourseActivityName() {
        return courseActivityName;
    }

    public void setCourseActivityName(String courseActivityName) {
        this.courseActivityName = courseActivityName;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseVersionId() {
        return courseVersionId;
    }

    public void setCourseVersionId(String courseVersionId) {
        this.courseVersionId = courseVersionId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getCourseActivityId() {
        return courseActivityId;
    }

    public void setCourseActivityId(String courseActivityId) {
        this.courseActivityId = courseActivityId;
    }

    /**
     * This courseName sits beside the one inside coursePathData. The two are separate fields, and
     * nothing here keeps them in step.
     */
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
