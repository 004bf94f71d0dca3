/*
 * Splits a note's location into four levels, from course down to chapter, section and subsection,
 * each a separate string. Any level can be null because nothing sets defaults, so code that joins
 * them into one path has to skip missing levels.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 笔记所在课程路径
 */
public class StudyNotePathEntity {
    /**
     * 课程
     */
    private String courseName;
    /**
     * 章
     */
    private String chapterName;
    /**
     * 节
     */
    private String sectionName;
    /**
     * 小节
     */
    private String subsectionName;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSubsectionName() {
        return subsectionName;
    }

    public void setSubsectionName(String subsectionName) {
        this.subsectionName = subsectionName;
    }
}
