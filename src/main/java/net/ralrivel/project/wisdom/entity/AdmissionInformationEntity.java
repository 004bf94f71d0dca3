/*
 * Carries one enrollment notice on top of CommonEntity, with an id, a title, the content and a
 * reporting date range.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 入学报到须知
 */
public class AdmissionInformationEntity extends CommonEntity {
    /**
     * 须知id
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 报到开始日期 yyyy-MM-dd
     */
    private String startDate;
    /**
     * 报到结束日期 yyyy-MM-dd
     */
    private String endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both dates are kept as strings and are never parsed here, so a malformed value passes
     * through unchanged. Nothing checks that the start date is not after the end date.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
