/*
 * A plain mutable bean for the logged-in user's profile. It mixes fields filled from the login
 * reply with client-side fields such as the typed credentials, the chosen tenant and the active
 * role. There is no logic: each field has only its getter and setter. A field-based mapper such as
 * the Gson in GsonUtils uses the field names as JSON keys, so renaming a field changes the keys
 * that stored or received data must use. The primitive int fields read 0 until set, and callers
 * cannot tell that apart from an explicit 0.
 */
package com.easemob.chatuidemo.domain;

import net.ralrivel.project.wisdom.entity.LoginTenantEntity;

/**
 * 登录用户信息。由登录接口返回后再补充客户端字段，并以 JSON 形式保存在本地（"last_login_user"）。
 */
public class User {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 聊天服务及统计使用的用户名
     */
    private String username;
    /**
     * 登录时输入的用户名（客户端保存）
     */
    private String loginUsername;
    /**
     * 登录时输入的密码（客户端保存）
     */
    private String password;
    /**
     * 登录校验状态，取值见 CheckLogin.USER_LOGIN_STATE_*（客户端保存）
     */
    private int checkedLogin;
    /**
     * 登录时选择的学校（客户端保存）
     */
    private LoginTenantEntity tenant;
    /**
     * 当前所用角色（客户端保存）
     */
    private int dynamicRoleType;
    /**
     * 用户拥有的角色；单一角色时等于 RoleTypeEnum 的值
     */
    private Integer roleTypes;
    /**
     * 是否绑定手机
     */
    private int isBindCellphone;
    /**
     * 是否绑定设备
     */
    private int isDeviceBindingId;
    /**
     * 是否首次登录
     */
    private int firstLogin;
    /**
     * 是否看过入学须知(1：是；0：否)
     */
    private int checkinNoticeConfirm;
    /**
     * 用户信息是否完善(1：是；0：否)
     */
    private int userInfoConfirm;
    /**
     * 所属机构编码
     */
    private String orgCode;
    /**
     * 所属机构名称
     */
    private String orgName;
    /**
     * 专业名称
     */
    private String specialtyName;
    /**
     * 班级名称
     */
    private String klassName;
    /**
     * 批次编码
     */
    private String batchCode;
    /**
     * 头像地址
     */
    private String imageUrl;
    /**
     * 最新安装包地址
     */
    private String appPackageUrl;
    /**
     * 最新版本号
     */
    private int appVersionCode;
    /**
     * 是否强制更新
     */
    private int forceUpdate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reads 0 until set, so a freshly parsed or new user carries whatever state 0 means in
     * CheckLogin.
     */
    public int getCheckedLogin() {
        return checkedLogin;
    }

    public void setCheckedLogin(int checkedLogin) {
        this.checkedLogin = checkedLogin;
    }

    /**
     * Returns the stored reference itself, not a copy, so changing the returned LoginTenantEntity
     * changes this user as well.
     */
    public LoginTenantEntity getTenant() {
        return tenant;
    }

    public void setTenant(LoginTenantEntity tenant) {
        this.tenant = tenant;
    }

    /**
     * Kept apart from roleTypes: roleTypes is what the user has, and this is the one in use. It is
     * 0 until a client sets it.
     */
    public int getDynamicRoleType() {
        return dynamicRoleType;
    }

    public void setDynamicRoleType(int dynamicRoleType) {
        this.dynamicRoleType = dynamicRoleType;
    }

    /**
     * Boxed, so it is null when never set or absent from the reply. Unboxing it into an int, for
     * example comparing it with an int RoleTypeEnum value, then throws NullPointerException.
     */
    public Integer getRoleTypes() {
        return roleTypes;
    }

    public void setRoleTypes(Integer roleTypes) {
        this.roleTypes = roleTypes;
    }

    /**
     * Like the other int flags, it reads 0 when the reply leaves it out.
     */
    public int getIsBindCellphone() {
        return isBindCellphone;
    }

    public void setIsBindCellphone(int isBindCellphone) {
        this.isBindCellphone = isBindCellphone;
    }

    public int getIsDeviceBindingId() {
        return isDeviceBindingId;
    }

    public void setIsDeviceBindingId(int isDeviceBindingId) {
        this.isDeviceBindingId = isDeviceBindingId;
    }

    /**
     * 0 both when the server says no and when the value never arrived.
     */
    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Because an unset int is 0, a missing value reads the same as 0, which means "not yet read"
     * here.
     */
    public int getCheckinNoticeConfirm() {
        return checkinNoticeConfirm;
    }

    public void setCheckinNoticeConfirm(int checkinNoticeConfirm) {
        this.checkinNoticeConfirm = checkinNoticeConfirm;
    }

    /**
     * As with checkinNoticeConfirm, absence reads as 0, which means "not complete".
     */
    public int getUserInfoConfirm() {
        return userInfoConfirm;
    }

    public void setUserInfoConfirm(int userInfoConfirm) {
        this.userInfoConfirm = userInfoConfirm;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    public String getKlassName() {
        return klassName;
    }

    public void setKlassName(String klassName) {
        this.klassName = klassName;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppPackageUrl() {
        return appPackageUrl;
    }

    public void setAppPackageUrl(String appPackageUrl) {
        this.appPackageUrl = appPackageUrl;
    }

    /**
     * 0 when the reply carries no version, so any comparison against the installed version code
     * sees it as lower.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    /**
     * 0 until set, which reads as "not forced" under a non-zero-means-true convention.
     */
    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
