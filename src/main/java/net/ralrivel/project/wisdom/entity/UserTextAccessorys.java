/*
 * Describes one document attachment to preview: id, display name, download address and a numeric
 * file type. Being Serializable lets a list of these travel in an Intent extra.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * 预览的文档附件
 */
public class UserTextAccessorys implements Serializable {
    /**
     * 附件id
     */
    private String id;
    /**
     * 附件名称
     */
    private String name;
    /**
     * 附件地址
     */
    private String url;
    /**
     * 文件类型 1 doc 2 docx
     */
    private int fileType;

    public UserTextAccessorys() {
        super();
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Codes other than 1 and 2 are kept as they come, and an unset type reads as 0.
     */
    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
