/*
 * Holds one preset review comment as an id and its message text, two plain strings set and read
 * through accessors.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 默认审核意见
 */
public class DefaultMessageResultEntity {
    /**
     * 意见id
     */
    private String id;
    /**
     * 意见内容
     */
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
