package net.ralrivel.project.wisdom.entity;

/**
 * 笔记筛选用的课程
 */
public class CourseListPopupEntity {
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
     * 是否选中
     */
    private boolean checked;

    public CourseListPopupEntity() {
        super();
    }

    public CourseListPopupEntity(String termId, String courseId, String courseVersionId, String courseName) {
        super();
        this.termId = termId;
        this.courseId = courseId;
        this.courseVersionId = courseVersionId;
        this.courseName = courseName;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
