/*
 * Holds the result of a file upload: where the stored file is kept, its original name and a URL
 * for access.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 文件上传返回：存储路径为 folder/fileKey.extName
 */
public class HomeworkAttachEntity {
    /**
     * 存储目录
     */
    private String folder;
    /**
     * 文件名（不含扩展名）
     */
    private String fileKey;
    /**
     * 扩展名（不含点）
     */
    private String extName;
    /**
     * 原文件名
     */
    private String fileName;
    /**
     * 访问地址
     */
    private String url;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * fileKey does not include the extension, so the stored name joins it with extName. For
     * example, folder a, fileKey b and extName pdf give a/b.pdf.
     */
    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    /**
     * fileName keeps the name the file had when uploaded and is not part of the storage path.
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
