/*
 * Groups a student's classrooms under one term, pairing the term id and name with that term's
 * ClassroomListEntity items. The list is null until it is set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 按学期分组的课堂
 */
public class CourseListGroupEntity {
    /**
     * 学期id
     */
    private String termId;
    /**
     * 学期名称
     */
    private String name;
    /**
     * 课堂
     */
    private List<ClassroomListEntity> classroomList;

    public CourseListGroupEntity() {
        super();
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing here checks that each classroom's termId equals this group's termId.
     */
    public List<ClassroomListEntity> getClassroomList() {
        return classroomList;
    }

    public void setClassroomList(List<ClassroomListEntity> classroomList) {
        this.classroomList = classroomList;
    }
}
