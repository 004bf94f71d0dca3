package net.ralrivel.project.wisdom.entity;

/**
 * 笔记中的课程
 */
public class NoteClassroomListEntity {
    /**
     * 课堂id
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
     * 课程名称
     */
    private String courseName;
    /**
     * 教师姓名
     */
    private String teacherName;
    /**
     * 移动端封面
     */
    private String mobileImageUrl;
    /**
     * 网页端封面
     */
    private String webImageUrl;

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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getMobileImageUrl() {
        return mobileImageUrl;
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
    }

    public String getWebImageUrl() {
        return webImageUrl;
    }

    public void setWebImageUrl(String webImageUrl) {
        this.webImageUrl = webImageUrl;
    }
}
