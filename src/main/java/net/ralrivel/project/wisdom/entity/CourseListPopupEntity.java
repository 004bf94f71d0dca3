/*
 * Extends the student classroom entry with a checked flag so that courses can be picked as note
 * filters.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 笔记筛选用的课程
 */
public class CourseListPopupEntity extends ClassroomListEntity {
    /**
     * 是否选中
     */
    private boolean checked;

    public CourseListPopupEntity() {
        super();
    }

    /**
     * Fills in only the term, course, version and course name, using the inherited setters. All
     * other classroom fields and checked are left at their defaults.
     */
    public CourseListPopupEntity(String termId, String courseId, String courseVersionId, String courseName) {
        super();
        setTermId(termId);
        setCourseId(courseId);
        setCourseVersionId(courseVersionId);
        setCourseName(courseName);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
