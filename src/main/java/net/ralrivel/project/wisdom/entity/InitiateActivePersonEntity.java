/*
 * Holds one activity contact's user id, name and phone number as plain mutable strings, each null
 * until its setter runs. The class does no checking or formatting of these values.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动联系人（橙子）
 */
public class InitiateActivePersonEntity {
    /**
     * 用户id
     */
    private String id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * The no-argument constructor leaves every field null, so the object is filled through the
     * setters.
     */
    public InitiateActivePersonEntity() {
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
