/*
 * Describes one generated transcript: its id, number, description, creation time string, a
 * ConvertStateEnum code and a file address. convertState is a raw int, so the meaning of each code
 * lives in that enum, not here. fileUrl is a plain string and is null on a fresh object.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 成绩单
 */
public class ReportCardDataEntity {
    /**
     * 成绩单id
     */
    private String id;
    /**
     * 编号
     */
    private String number;
    /**
     * 描述
     */
    private String description;
    /**
     * 生成时间
     */
    private String createTime;
    /**
     * 生成状态（ConvertStateEnum）
     */
    private int convertState;
    /**
     * 文件地址
     */
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored code unchanged. A new instance reads 0 until the setter runs.
     */
    public int getConvertState() {
        return convertState;
    }

    public void setConvertState(int convertState) {
        this.convertState = convertState;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
