/*
 * Holds one attachment of an activity plan as plain getters and setters, with no checks on the
 * values. The same type fills fileList in both the activity detail and an arrangement row.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动方案附件
 */
public class ActiveAnnexEntity {
    /**
     * 附件id
     */
    private String id;
    /**
     * 附件名称
     */
    private String name;
    /**
     * 附件存储路径
     */
    private String filePath;
    /**
     * 附件访问地址
     */
    private String fileUrl;
    /**
     * 文件类型（FileTypeEnum）
     */
    private int fileType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * fileType is a primitive int, so an attachment whose type was never set reports 0 rather than
     * null.
     */
    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
