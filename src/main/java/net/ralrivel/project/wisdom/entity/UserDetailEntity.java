/*
 * Reply of the user detail query: user id, real name and avatar address, student number, college,
 * grade, level and major, and mobile, email and address. The shared reply fields come from
 * CommonEntity. Every field is a String with a plain getter and setter, null until set, so code
 * that displays these values must handle a missing one.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 用户详细信息（wisdom.user.detail）
 */
public class UserDetailEntity extends CommonEntity {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 姓名
     */
    private String realName;
    /**
     * 头像地址
     */
    private String imageUrl;
    /**
     * 学号
     */
    private String sno;
    /**
     * 学院
     */
    private String orgName;
    /**
     * 年级
     */
    private String batchName;
    /**
     * 层次
     */
    private String levelName;
    /**
     * 专业
     */
    private String specialtyName;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 地址
     */
    private String address;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The student number is kept as text, so leading zeros and letters survive unchanged.
     */
    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    /**
     * The mobile number is stored as text rather than a number, so a leading plus or zero and any
     * length pass through as given.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
