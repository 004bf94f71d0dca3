/*
 * Holds one organiser of an activity as a user id, a name and a mobile number, with plain
 * accessors and no checks.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动组织者
 */
public class ActiveChildOrgMemberEntity {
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
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
