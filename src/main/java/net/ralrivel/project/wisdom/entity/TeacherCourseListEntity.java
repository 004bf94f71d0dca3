/*
 * Groups one teacher course, its id and name, with the classrooms taught under it as a list of
 * ClassListEntity. The list is stored and returned by reference, so edits made through the getter
 * change this object, and it is null until set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 教师当前课程
 */
public class TeacherCourseListEntity {
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 课程名称
     */
    private String name;
    /**
     * 课堂
     */
    private List<ClassListEntity> classroomList;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClassListEntity> getClassroomList() {
        return classroomList;
    }

    public void setClassroomList(List<ClassListEntity> classroomList) {
        this.classroomList = classroomList;
    }
}
