/*
 * Holds one chosen activity contact as a user id, a real name and a telephone number. These are
 * three plain strings, and the phone format is not validated.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 选择的活动联系人（橙子）
 */
public class AddOrangesInfoEntity {
    /**
     * 用户id
     */
    private String id;
    /**
     * 姓名
     */
    private String realName;
    /**
     * 手机号
     */
    private String telephone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
