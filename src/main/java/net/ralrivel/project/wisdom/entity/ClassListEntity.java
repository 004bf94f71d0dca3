/*
 * Describes one classroom as seen by a teacher. It holds the classroom's id and name, a student
 * count, the klass entries it covers, and separate cover images for mobile and web. The student
 * count is a stored int and is not derived from the klass list.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 教师的一个课堂
 */
public class ClassListEntity {
    /**
     * 课堂id
     */
    private String classroomId;
    /**
     * 课堂名称
     */
    private String name;
    /**
     * 学生人数
     */
    private int studentCount;
    /**
     * 班级
     */
    private List<KlassListEntity> klassList;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * Returns the stored list by reference, or null if it was never set. Its size is unrelated to
     * studentCount, which counts students rather than klass entries.
     */
    public List<KlassListEntity> getKlassList() {
        return klassList;
    }

    public void setKlassList(List<KlassListEntity> klassList) {
        this.klassList = klassList;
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
