/*
 * Holds the header summary of an activity: the user's sign-up state and role, counts, flags and
 * participant avatars. It is a standalone holder and is not derived from ActiveDetailsEntity, so
 * its counts are stored values rather than computed ones.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动详情头部信息（wisdom.extra.activity.taskInfoCombination）
 */
public class ActiveDetailsHeadEntity {
    /**
     * 报名状态（SignUpStateEnum）
     */
    private int signupState;
    /**
     * 用户角色名称
     */
    private String roleName;
    /**
     * 任务附件数量
     */
    private int fileSize;
    /**
     * 是否已完成 1是 2否
     */
    private int isTaskFinish;
    /**
     * 是否存在子任务 1是 2否
     */
    private int isSubTask;
    /**
     * 参与总人数
     */
    private int userTotoalCount;
    /**
     * 参与者头像地址
     */
    private List<String> imageUrlList;

    public int getSignupState() {
        return signupState;
    }

    public void setSignupState(int signupState) {
        this.signupState = signupState;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Unlike the 1/0 flags elsewhere, 2 means no here, so the unset value 0 is neither yes nor no.
     */
    public int getIsTaskFinish() {
        return isTaskFinish;
    }

    public void setIsTaskFinish(int isTaskFinish) {
        this.isTaskFinish = isTaskFinish;
    }

    /**
     * Uses the same 1/2 convention as isTaskFinish, so 0 means the value was not set.
     */
    public int getIsSubTask() {
        return isSubTask;
    }

    public void setIsSubTask(int isSubTask) {
        this.isSubTask = isSubTask;
    }

    /**
     * A stored total that is not computed from the size of imageUrlList.
     */
    public int getUserTotoalCount() {
        return userTotoalCount;
    }

    public void setUserTotoalCount(int userTotoalCount) {
        this.userTotoalCount = userTotoalCount;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }
}
